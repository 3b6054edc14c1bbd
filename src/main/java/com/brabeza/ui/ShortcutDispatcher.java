/*
 * Runs the matching menu item's action for a few window shortcuts, so they work even when the menu
 * bar is hidden. For each key press, dispatchKeyEvent fetches the menu holder from AppContext and
 * picks at most one item from the key and its modifiers. If that item is enabled, it calls the
 * item's action directly and returns true, which consumes the key. Otherwise it returns false and
 * normal focus dispatch carries on.
 */
package com.brabeza.ui;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;

// The window's shortcuts, also when the menu bar is hidden (ribbon): Alt+Left/Right back and forward,
// Escape closes the bottom panel, Ctrl+O opens, Ctrl+P prints.
public class ShortcutDispatcher implements KeyEventDispatcher
{
  private final AppContext owner;
  private final KeyboardFocusManager manager;

  public ShortcutDispatcher(AppContext owner, KeyboardFocusManager manager)
  {
    this.owner = owner;
    this.manager = manager;
  }

  public boolean dispatchKeyEvent(KeyEvent e)
  {
    MenuHandlerHolder menu = AppContext.getMenuHandler();
    // Only KEY_PRESSED events count. Typed and released keys, presses while another window is
    // active, and the case where no menu holder exists yet all pass through untouched.
    if (e.getID() != KeyEvent.KEY_PRESSED || manager.getActiveWindow() != owner || null == menu)
      return false;

    JMenuItem item = null;
    // The tests run in order and the first match wins. Escape is matched whatever modifiers are
    // held, while Alt and Ctrl are required only for their own keys.
    if (e.isAltDown() && KeyEvent.VK_LEFT == e.getKeyCode())
      item = menu.backItem;
    else if (e.isAltDown() && KeyEvent.VK_RIGHT == e.getKeyCode())
      item = menu.forwardItem;
    else if (KeyEvent.VK_ESCAPE == e.getKeyCode())
      item = menu.closePanelItem;
    else if (e.isControlDown() && KeyEvent.VK_O == e.getKeyCode())
      item = menu.openItem;
    else if (e.isControlDown() && KeyEvent.VK_P == e.getKeyCode())
      item = menu.printItem;

    // An unmapped key, a missing item or a disabled item leaves the event to normal dispatch.
    if (null == item || !item.isEnabled())
      return false;

    // The synthetic event names the item itself as source and carries no command string.
    item.getAction().actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, null));
    return true;
  }
}
