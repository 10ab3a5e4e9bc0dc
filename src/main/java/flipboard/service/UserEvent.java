package flipboard.service;

/** A change of the user's, as told on the user's message stream. */
public class UserEvent {
    public final User.Message message;
    /**
     * The section the change is about, the same object that was added or removed.
     */
    public final Section section;

    public UserEvent(User.Message message, Section section) {
        this.message = message;
        this.section = section;
    }
}
