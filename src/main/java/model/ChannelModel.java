package model;

/** One entry of a selectable list whose picture is loaded from logoUrl (a URL or a file path). */
public class ChannelModel {
    private final String logoUrl;
    private boolean selected;

    public ChannelModel(String logoUrl, boolean selected) {
        this.logoUrl = logoUrl;
        this.selected = selected;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
