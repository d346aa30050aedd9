// Stands in for the phone assistant's subscription to a request's replies; cancel() closes the session.
package unnamed;

public final class ReplySubscription {
    private final RequestSession session;

    ReplySubscription(RequestSession session) {
        this.session = session;
    }

    public void cancel() {
        session.open = false;
    }
}
