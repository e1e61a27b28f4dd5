/*
 * Places are free points instead of cells. A place contains every point closer than 1, so no two
 * fish stand within 1 of each other, and a move goes exactly one unit along the direction. No grid
 * is drawn, every display cell counts as water, and since the pan delta is inherited, every view
 * move pans.
 */
package sysModel.env;

import java.awt.Color;
import java.awt.geom.Point2D;

import sysModel.fish.Fish;

/**
 * Any point, with no grid. A place is taken when a fish is closer than 1 to it. The display
 * shows (0,0) in its middle, and every scroll pans.
 */
public class NoGridEnv extends AGlobalEnv {

  public NoGridEnv(int width, int height) {
    super(width, height);
  }

  ALocalEnv makeLocalEnv(Point2D.Double p) {
    return new LocalEnv(p.x, p.y);
  }

  boolean hasGrid() {
    return false;
  }

  /** p moved by half the display, in whole cells. */
  public Point2D.Double getViewPosition(Point2D.Double p) {
    // The shift uses integer division: for 20 x 15 it adds (10,7), so (3,2) shows at (13,9).
    return new Point2D.Double(p.x + _width / 2, p.y + _height / 2);
  }

  /** The point (_x, _y); it takes the points closer than 1. */
  class LocalEnv extends ALocalEnv {

    LocalEnv(double x, double y) {
      super(x, y);
    }

    boolean contains(Point2D.Double p) {
      // fishAt relies on this too: a place is taken when any stored fish's point lies strictly
      // within 1 of the place's point.
      return p.distance(_x, _y) < 1;
    }

    Point2D.Double getCenter() {
      return new Point2D.Double(_x, _y);
    }

    public String toString() {
      return "(" + _x + "," + _y + ")";
    }
  }

  /** Tests NoGridEnv, which shows (0,0) in the middle. */
  public static class Test_NoGridEnv extends ATest_GlobalEnv {

    AGlobalEnv makeEnv() {
      return new NoGridEnv(20, 15);
    }

    public void testGetViewPosition() {
      assertEquals(new Point2D.Double(13, 9), _env.getViewPosition(new Point2D.Double(3, 2)));
    }
  }

  /** Tests the local environment of NoGridEnv. */
  public static class Test_NoGridEnv_LocalEnv extends ATest_LocalEnv {

    AGlobalEnv makeEnv() {
      return new NoGridEnv(20, 15);
    }

    Point2D.Double overEdge() {
      return new Point2D.Double(.5, -.5);
    }

    /** A move goes one unit, even where rounding makes it shorter; a fish closer than 1 blocks it. */
    public void testTryMoveFwd() {
      // One unit east of (0.4,9) is (1.4,9), which lies just under 1 from 0.4 in floating point,
      // so it is only the exclusion of the mover that lets the fish leave. The next step, to
      // (2.4,9), lies about 0.71 from the red fish at (2.9,9.5) and is blocked.
      super.testTryMoveFwd();
      ALocalEnv l = _env.makeLocalEnv(new Point2D.Double(.4, 9));
      Fish f = new Fish(Color.blue, new Point2D.Double(1, 0));
      _env.addFish(l, f);
      _env.addFish(_env.makeLocalEnv(new Point2D.Double(2.9, 9.5)), new Fish(Color.red, f.getDir()));
      assertTrue(l.tryMoveFwd(f));
      assertEquals(new Point2D.Double(1.4, 9), _env._fish.get(f).getCenter());
      assertFalse(_env._fish.get(f).tryMoveFwd(f));
    }
  }
}
