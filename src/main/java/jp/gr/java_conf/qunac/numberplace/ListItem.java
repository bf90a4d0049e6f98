package jp.gr.java_conf.qunac.numberplace;

/**
 * One row of the puzzle list: its title and icon resource id, 0 for no icon.
 */
public class ListItem {
    private String title;
    private int iconId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
