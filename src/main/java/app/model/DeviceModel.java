package app.model;

/** One entry of a grid of apps or TV brands: its icon, its name, and whether it is locked. */
public class DeviceModel {
    private final int icon;
    private final String name;
    private boolean locked;
    private final boolean selected;

    public DeviceModel(int icon, String name, boolean locked, boolean selected) {
        this.icon = icon;
        this.name = name;
        this.locked = locked;
        this.selected = selected;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
