/*
 * Mutable holder with a name and an int id; id has a setter but no getter, so only the public
 * field gives it back.
 */
package com.cytator.textgram.writeonphotos.classes;

/**
 * One file inside a user folder: its position in the folder listing and its absolute path.
 */
public class FolderImageDetails {

    public String name;
    public int id;

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
