/*
 * Carries one log payload and an event code to a ClearcutLogger. Callers set the code with
 * setEventCode and then call log, which either hands sendLog to the logger's executor or runs it
 * on the calling thread, depending on the boolean read for AdsFlags.asyncClearcutLogging.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzay;

public final class ClearcutLogEvent {
    public ClearcutLogEvent(ClearcutLogger logger, byte[] payload, LoggerToken token) {
        this.logger = logger;
        this.payload = payload;
    }

    public final ClearcutLogEvent setEventCode(int eventCode) {
        this.eventCode = eventCode;
        return this;
    }

    /**
     * Both log and sendLog lock this event, so the queued sendLog waits for any running call on
     * the same event to finish.
     */
    public final synchronized void log() {
        if (((Boolean) zzay.zzc().b(AdsFlags.asyncClearcutLogging)).booleanValue()) {
            ClearcutLogger.getExecutor(this.logger).execute(new Runnable() {
                @Override
                public final void run() {
                    ClearcutLogEvent.this.sendLog();
                }
            });
        } else {
            sendLog();
        }
    }

    public final synchronized void sendLog() {
        try {
            ClearcutLogger logger = this.logger;
            // Nothing is sent while the logger is disabled. A RemoteException is logged and not
            // rethrown.
            if (logger.enabled) {
                logger.client.setPayload(this.payload);
                this.logger.client.setEventFlags(0);
                this.logger.client.setEventCode(this.eventCode);
                this.logger.client.setExtras(null);
                this.logger.client.zzf();
            }
        } catch (RemoteException e) {
            AdsLogger.zzf("Clearcut log failed", e);
        }
    }

    /**
     * Stays 0 unless setEventCode is called before log.
     */
    public int eventCode;
    public final ClearcutLogger logger;
    public final byte[] payload;
}
