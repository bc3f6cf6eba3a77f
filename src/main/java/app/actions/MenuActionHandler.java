/*
 * Callback through which a list passes the tapped row's position to its owner.
 */
package app.actions;

/** Receives the position of the row tapped in a menu or saved-design list. */
public interface MenuActionHandler {
    void onItemClick(int position);
}
