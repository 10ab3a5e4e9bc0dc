package flipboard.model;

/** One of the user's magazines. */
public class Magazine {
    public String title;
    public String remoteid;
    public String image;
    /**
     * The grid toggles this flag on the object itself, so the selection lives in the model.
     */
    public boolean isSelected;
}
