package app.gallery.models;

/**
 * One media folder as MediaRepository groups it: root is the folder path, name its display name,
 * path the cover file and count the number of files added to it.
 */
public class FolderItem {
    private String folderPath;
    private String folderName;
    private String albumId;
    private String itemPath;
    private String coverPath;
    private int count;

    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }
    public String getFolderName() { return folderName; }
    public void setFolderName(String folderName) { this.folderName = folderName; }
    public String getAlbumId() { return albumId; }
    public void setAlbumId(String albumId) { this.albumId = albumId; }
    public String getItemPath() { return itemPath; }
    public void setItemPath(String itemPath) { this.itemPath = itemPath; }
    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }
    public void addItem() { count++; }

    public String getName() { return folderName; }
    public String getRoot() { return folderPath; }
    public String getPath() { return coverPath; }
    public int getCount() { return count; }
}
