/*
 * Runnable that answers one incoming request for a listener service. Whether or not a listener is
 * found under "onRequestReceived", it replies with false and no payload.
 */
package unnamed;

import com.eltevia.ailink.wear.WatchConfigListener;

public final class ConfigRequestTask implements Runnable {
    public final ListenerService service;
    public final IncomingRequest request;
    public final OutgoingResponse response;

    public ConfigRequestTask(ListenerService service, IncomingRequest request, OutgoingResponse response) {
        this.service = service;
        this.request = request;
        this.response = response;
    }

    @Override
    public final void run() {
        WatchConfigListener watchConfigListener = service.findListener("onRequestReceived");
        IncomingRequest request = this.request;
        if (watchConfigListener == null) {
            ListenerService.sendResponse(request, false, null);
            return;
        }
        // getClass() only throws NullPointerException when response is null; nothing else reads
        // the response before replying.
        response.getClass();
        ListenerService.sendResponse(request, false, null);
    }
}
