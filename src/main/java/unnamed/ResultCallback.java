/*
 * Callback that receives one ResponseData result through onResult.
 */
package unnamed;

public interface ResultCallback
{
    void onResult(ResponseData result);
}
