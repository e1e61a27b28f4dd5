/*
 * A fixed field of width x height cells. Points map to the cell they fall in, and only cells
 * inside the field are in range, so the edges block moves and breeds and refuse edits. Its pan
 * delta is always zero, so the viewport scrolls across the field instead of panning it.
 */
package sysModel.env;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import sysModel.fish.Fish;

/**
 * A field of width x height cells. Its edges block, and the scroll bars move over it.
 */
public class BoundedEnv extends AGlobalEnv {

  public BoundedEnv(int width, int height) {
    super(width, height);
  }

  ALocalEnv makeLocalEnv(Point2D.Double p) {
    return new LocalEnv(Math.floor(p.x), Math.floor(p.y));
  }

  /** Nothing pans. */
  public Point2D.Double getPanDelta(Point2D.Double p) {
    return new Point2D.Double();
  }

  /** A cell; in range inside the field. */
  class LocalEnv extends ALocalEnv {

    LocalEnv(double x, double y) {
      super(x, y);
    }

    boolean isInRange() {
      // The ranges are half-open. For 20 x 15, x runs from 0 to 19 and y from 0 to 14, so
      // (19.9,14.9) lies in cell (19,14) while (20,3) is out.
      return _x >= 0 && _y >= 0 && _x < _width && _y < _height;
    }
  }

  /** Tests BoundedEnv, whose edges block and which does not pan. */
  public static class Test_BoundedEnv extends ATest_GlobalEnv {

    AGlobalEnv makeEnv() {
      return new BoundedEnv(20, 15);
    }

    /** Outside the field nothing is added, edited or told. */
    public void testOutOfRange() {
      assertTrue(_env.makeLocalEnv(new Point2D.Double(19.9, 14.9)).isInRange());
      assertFalse(_env.makeLocalEnv(new Point2D.Double(-.5, 3)).isInRange());
      assertFalse(_env.makeLocalEnv(new Point2D.Double(20, 3)).isInRange());
      assertFalse(_env.makeLocalEnv(new Point2D.Double(3, 15)).isInRange());
      Fish f = new Fish(Color.blue, new Point2D.Double(0, -1));
      assertFalse(_env.addFish(_env.makeLocalEnv(new Point2D.Double(3, -1)), f));
      // The click at (-1,3) finds no fish, and addFish refuses the out-of-range cell, so only the
      // fixture fish remains.
      _env.editFish(new Point2D.Double(-1, 3), MouseEvent.BUTTON1);
      assertEquals(1, _env._fish.size());
      assertNull(_env.getToolTipText(new Point2D.Double(-1, 3)));
    }

    public void testGetPanDelta() {
      assertEquals(new Point2D.Double(), _env.getPanDelta(new Point2D.Double(5, -7)));
    }
  }

  /** Tests the local environment of BoundedEnv. */
  public static class Test_BoundedEnv_LocalEnv extends ATest_LocalEnv {

    AGlobalEnv makeEnv() {
      return new BoundedEnv(20, 15);
    }

    Point2D.Double overEdge() {
      // Null because the top edge blocks, so the fish stays in cell (0,0).
      return null;
    }
  }
}
