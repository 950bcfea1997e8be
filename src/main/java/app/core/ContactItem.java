/*
 * Plain holder for one contact's name, number and optional photo URI; the fields are public and
 * mutable, and the getters read them directly.
 */
package app.core;

public class ContactItem {

    public String name;
    public String number;
    public String photoUri;

    public ContactItem(String name, String number, String photoUri) {
        super();
        this.name = name;
        this.number = number;
        this.photoUri = photoUri;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPhotoUri() {
        return photoUri;
    }
}
