/*
 * Runs a whole Controller without showing a window. It checks, through the pan label, the viewport
 * position and tool tips, that zoom, scroll, pan, mouse edits and steps reach the environment.
 * Every test builds its controller with make, because the viewport's extent must be set before
 * resetPan can centre anything.
 */
package tests;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import junit.framework.TestCase;

import controller.Controller;
import sysModel.env.AGlobalEnv;
import sysModel.env.BoundedEnv;
import sysModel.env.UnboundedEnv;

/**
 * Tests the jobs of the view and the start, joined as Controller joins them, headless: the
 * viewport is sized and laid out by hand.
 */
public class Test_Controller extends TestCase {

  Controller _c;

  /** A controller over env, its viewport 200 x 200 pixels, laid out and its pan reset. */
  void make(AGlobalEnv env) {
    _c = new Controller(env);
    // All the centre offsets below are worked out from this 200 x 200 extent.
    _c._viewport.setSize(200, 200);
    _c._viewport.doLayout();
    _c.resetPan();
  }

  MouseEvent event(int id, int x, int y, int button) {
    return new MouseEvent(_c._displayPanel, id, 0, 0, x, y, 1, false, button);
  }

  /** The pan label after the viewport is asked to move to (x,y). */
  String scroll(int x, int y) {
    _c._viewport.setViewPosition(new Point(x, y));
    return _c._panLabel.getText();
  }

  /** Zooming keeps the corner cell and never goes below 8 pixels a cell. */
  public void testZoom() {
    make(new BoundedEnv(20, 15));
    scroll(64, 96);
    _c._displayPanel.zoomIn();
    // At the starting 32 pixels a cell, (64,96) is cell (2,3). Zooming in doubles both the cell
    // size and the view position, which keeps (2,3) at the corner. Four zoom-outs then give 32,
    // 16, 8 and 8 again.
    assertEquals(64, _c._displayPanel.getCellSize());
    assertEquals(new Point(128, 192), _c._viewport.getViewPosition());
    for (int i = 0; i < 4; i++) {
      _c._displayPanel.zoomOut();
    }
    assertEquals(8, _c._displayPanel.getCellSize());
    assertEquals("(2,3)", _c._panLabel.getText());
  }

  /** A bounded field scrolls; an unbounded one pans, and its viewport stays centred. */
  public void testScrollAndPan() {
    make(new BoundedEnv(20, 15));
    assertEquals("(2,1)", scroll(64, 32));
    assertEquals(new Point(64, 32), _c._viewport.getViewPosition());
    make(new UnboundedEnv(20, 15));
    Point centre = _c._viewport.getViewPosition();
    // The view is 20 x 15 cells of 32 pixels, 640 x 480, so the centre is ((640-200)/2,
    // (480-200)/2) = (220,140).
    assertEquals(new Point(220, 140), centre);
    // A move 64 pixels right of the centre pans two cells while the viewport stays centred. The
    // next move, 96 pixels up, pans three more cells and x keeps its earlier -1, so pans add up.
    assertEquals("(-1,-2)", scroll(284, 140));
    assertEquals("(-1,-5)", scroll(220, 44));
    assertEquals(centre, _c._viewport.getViewPosition());
  }

  /** Reset pan puts (0,0) back in the middle of the view. */
  public void testResetPan() {
    make(new UnboundedEnv(20, 15));
    assertEquals("(-3,-2)", _c._panLabel.getText());
    scroll(400, 300);
    _c.resetPan();
    assertEquals("(-3,-2)", _c._panLabel.getText());
  }

  /** A press adds a fish where it is empty, BUTTON1 turns it, another button removes it. */
  public void testMouseEdit() {
    make(new UnboundedEnv(20, 15));
    Point2D.Double origin = new Point2D.Double(.5, .5);
    // Pixel (330,230) falls in display cell (10,7), which is where UnboundedEnv shows environment
    // (0,0).
    _c._displayPanel.dispatchEvent(event(MouseEvent.MOUSE_PRESSED, 330, 230, MouseEvent.BUTTON1));
    assertEquals("(0,0) fish facing (0,-1)", _c._env.getToolTipText(origin));
    _c._displayPanel.dispatchEvent(event(MouseEvent.MOUSE_PRESSED, 330, 230, MouseEvent.BUTTON1));
    assertEquals("(0,0) fish facing (1,0)", _c._env.getToolTipText(origin));
    _c._displayPanel.dispatchEvent(event(MouseEvent.MOUSE_PRESSED, 330, 230, MouseEvent.BUTTON3));
    assertEquals("(0,0) empty", _c._env.getToolTipText(origin));
  }

  /** The tool tip tells the place under the mouse, and nothing outside a bounded field. */
  public void testToolTip() {
    make(new BoundedEnv(20, 15));
    assertEquals("(2,1) empty", _c._displayPanel.getToolTipText(event(MouseEvent.MOUSE_MOVED, 80, 48, 0)));
    // Pixel 650 is past cell 19, so the bounded field gives no tip.
    assertNull(_c._displayPanel.getToolTipText(event(MouseEvent.MOUSE_MOVED, 650, 10, 0)));
  }

  /** A step moves a fish forward. */
  public void testStep() {
    make(new BoundedEnv(20, 15));
    _c._displayPanel.dispatchEvent(event(MouseEvent.MOUSE_PRESSED, 80, 48, MouseEvent.BUTTON1));
    _c.step();
    assertEquals("(2,0) fish facing (0,-1)", _c._env.getToolTipText(new Point2D.Double(2, 0)));
  }
}
