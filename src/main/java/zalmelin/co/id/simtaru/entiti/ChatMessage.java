/*
 * Bean for one message bubble, with the text, date and author as strings and a flag for the user's
 * own messages.
 */
package zalmelin.co.id.simtaru.entiti;

/**
 * One forum comment as a chat bubble; it stays on the phone.
 */
public class ChatMessage {
    private String message;
    private String date;
    private String user;
    /**
     * Read through getIsme but written through setMe; true marks a message from the current user.
     */
    private boolean isme;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public boolean getIsme() {
        return isme;
    }

    public void setMe(boolean isme) {
        this.isme = isme;
    }
}
