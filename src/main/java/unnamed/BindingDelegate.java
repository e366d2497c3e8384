/*
 * Service wrapper whose base is always built from DelegateMessage's default instance.
 */
package unnamed;

public final class BindingDelegate extends ProtoServiceBase implements MessageAccessor {

    public BindingDelegate(ServiceConfig config) {
        super(DelegateMessage.getDefault());
    }
}
