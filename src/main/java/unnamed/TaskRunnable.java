/*
 * Runnable whose section number picks one of three actions. The type expected for the payload
 * depends on that section.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
    public final int section;
    public final Object payload;

    public TaskRunnable(int section, Object payload) {
        this.section = section;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (section) {
            case 0:
                // Section 0 casts the payload to CallContext, so a payload of any other type fails
                // with ClassCastException.
                CallContext callContext = (CallContext) payload;
                callContext.process();
                return;
            case 1:
                CallHolder holder = (CallHolder) payload;
                // Section 1 logs a sign-out disconnect message that names the client's class.
                ApiClient client = ((CallContext) holder.callContext).client;
                client.log(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            default:
                // Every other section posts a new Result to the connection's handler.
                ClientConnection connection = (ClientConnection) payload;
                connection.handler.post(new Result(4, null, null));
                return;
        }
    }
}
