/*
 * Keeps the user's accounts, magazines and followed sections as read from JSON, and reports follow
 * changes. Adding or removing a section changes the list, posts a message on the user's stream,
 * then starts a server call on an I/O thread; if that call fails, a SYNC_FAILED message for the
 * same section follows. Subscribers get only messages posted after they subscribe.
 */
package flipboard.service;

import flipboard.model.FeedSectionLink;
import flipboard.model.Magazine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * The app's user, as read from the saved state: accounts, share settings, magazines and followed
 * sections. Follow changes are told on the messages stream and sent to the server.
 */
public class User {
    public enum Message {
        SECTION_ADDED, SECTION_REMOVED, FOLLOWING_CHANGED, SYNC_FAILED
    }

    /**
     * Null when the saved JSON has no state.
     */
    public State state;
    List<Account> accounts = new ArrayList<>();
    List<Magazine> magazines = new ArrayList<>();
    public List<Section> sections = new ArrayList<>();
    /**
     * Gson skips transient fields, so every user, whether read or new, keeps the stream created
     * here.
     */
    public final transient Messages messages = new Messages();

    public List<Magazine> getMagazines() {
        return magazines;
    }

    /**
     * Returns the first account for that service, or null when there is none.
     */
    public Account getAccount(String service) {
        for (Account account : accounts) {
            if (account.getService().equals(service)) {
                return account;
            }
        }
        return null;
    }

    public boolean isAnonymous() {
        return getAccount("flipboard") == null;
    }

    public Section getSection(String remoteid) {
        for (Section section : sections) {
            if (section.tocSection.remoteid.equals(remoteid)) {
                return section;
            }
        }
        return null;
    }

    public boolean isFollowing(FeedSectionLink link) {
        return getSection(link.remoteid) != null;
    }

    public void addSection(Section section, String from) {
        // The list changes before the message is posted, so a subscriber that reads sections
        // already sees the addition.
        sections.add(section);
        messages.post(Message.SECTION_ADDED, section);
        sync("follow", section, from);
    }

    public void removeSection(Section section, String from) {
        // Removal is by reference, as Section does not override equals, so the same object as in
        // the list must be passed.
        sections.remove(section);
        messages.post(Message.SECTION_REMOVED, section);
        sync("unfollow", section, from);
    }

    public void updateSection(Section section) {
        // Only posts a message; nothing is sent to the server.
        messages.post(Message.FOLLOWING_CHANGED, section);
    }

    private void sync(String action, final Section section, String from) {
        // Success is ignored; only a failure is told, through SYNC_FAILED carrying the section
        // that was being synced.
        FlapClient.getClient().updateSection(action, section.tocSection.remoteid, from)
                .subscribeOn(Schedulers.io())
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        messages.post(Message.SYNC_FAILED, section);
                    }
                });
    }

    /** The user's state: the services that a flip is shared to. */
    public static class State {
        List<String> selectedShareServices;

        public List<String> getSelectedShareServices() {
            return selectedShareServices;
        }
    }

    /** The stream of the user's changes. */
    public static class Messages {
        /**
         * Serialized, so messages posted from the I/O thread and the UI thread reach subscribers
         * one at a time.
         */
        final Subject<UserEvent, UserEvent> subject = PublishSubject.<UserEvent>create().toSerialized();

        public Observable<UserEvent> filter(final Message... messages) {
            return subject.filter(new Func1<UserEvent, Boolean>() {
                @Override
                public Boolean call(UserEvent event) {
                    // An event passes when its message is among those asked for; with no arguments
                    // nothing passes.
                    return Arrays.asList(messages).contains(event.message);
                }
            });
        }

        void post(Message message, Section section) {
            subject.onNext(new UserEvent(message, section));
        }
    }
}
