/*
 * Mutable holder for a named folder with an int id and a list of FolderImageDetails. The fields
 * are public and also exposed through plain accessors, so the list is shared by reference, not
 * copied.
 */
package com.cytator.textgram.writeonphotos.classes;

import java.util.ArrayList;

public class FolderDetails {

    public ArrayList<FolderImageDetails> alFolderImageDetails;
    public String name;
    public int id;

    public ArrayList<FolderImageDetails> getAlFolderImageDetails() {
        return alFolderImageDetails;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAlFolderImageDetails(ArrayList<FolderImageDetails> alFolderImageDetails) {
        this.alFolderImageDetails = alFolderImageDetails;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }


}
