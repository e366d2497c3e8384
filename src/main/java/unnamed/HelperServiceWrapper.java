/*
 * A message wrapper whose constructor hands ServiceHolder's shared instance to ProtoServiceBase.
 */
package unnamed;

public final class HelperServiceWrapper extends ProtoServiceBase implements MessageOrBuilder {
    public HelperServiceWrapper(ServiceConfig serviceConfig) {
        super(ServiceHolder.getInstance());
    }
}
