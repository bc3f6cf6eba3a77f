/*
 * Bridges the menu adapter's onItemClick callback to onMenuAction: implementers supply only
 * onMenuAction, and the default method forwards each tapped position unchanged.
 */
package menu;

import app.actions.MenuActionHandler;

/**
 * The editor's tool menu: a tapped row (MenuActionHandler.onItemClick, as the menu adapter calls
 * it) is handed to onMenuAction with its position.
 */
public interface MenuSelectionListener extends MenuActionHandler {

    void onMenuAction(int position);

    @Override
    default void onItemClick(int position) {
        onMenuAction(position);
    }
}
