/*
 * A message class with one default instance, created and registered in the static block.
 * dynamicMethod answers numbered requests with the values the message base needs: a byte flag,
 * message info, a new instance, a new builder or the default instance.
 */
package unnamed;

public final class LogRequestProto
        extends ProtoMessageBase
        implements MessageOrBuilder
{
    private static final LogRequestProto DEFAULT_INSTANCE;
    private int zze;
    private RequestInfoProto zzg;
    private int zzh;
    private int zzi;
    private int zzj;
    private long zzk;

    public static LogRequestProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    /**
     * Every new instance, the default one included, starts with zzf set to 1000.
     */
    private int zzf = 1000;


    static
    {
        LogRequestProto logRequestProto = new LogRequestProto();
        DEFAULT_INSTANCE = logRequestProto;
        ProtoMessageBase.registerDefaultInstance(LogRequestProto.class, logRequestProto);
    }



    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // The code is shifted down by one: 1 returns the byte 1, 3 message info, 4 a new message,
        // 5 a new builder, 6 the default instance. Any other code, including 2, falls through to
        // null.
        switch (methodToInvoke - 1) {
            case (0):
                return (byte) 1;

            case (2):
                return ProtoMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[] { "", "", ProtoEnumVerifier.INSTANCE, "", "", "", "", "" });

            case (3):
                return new LogRequestProto();

            case (4):
                return new LogRequestProtoBuilder(null);

            case (5):
                return DEFAULT_INSTANCE;

        }

        return null;
    }
}
