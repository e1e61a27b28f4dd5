/*
 * A torus of width x height cells. Every cell coordinate is reduced into the field with floorMod,
 * so leaving one edge enters at the opposite one and nothing is ever out of range. Location holds
 * the wrapped coordinates, and each place keeps its Location and passes the wrapped values to the
 * base class. Drawing repeats the field as tiles across the view, and every view move pans.
 */
package sysModel.env;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import junit.framework.TestCase;

/**
 * A field of width x height cells whose edges wrap around, a torus. Every scroll pans, round and
 * round.
 */
public class WrappingEnv extends AGlobalEnv {

  public WrappingEnv(int width, int height) {
    super(width, height);
  }

  ALocalEnv makeLocalEnv(Point2D.Double p) {
    // Flooring before the int cast puts -0.5 in cell -1, which then wraps to the last column.
    return new LocalEnv(new Location((int) Math.floor(p.x), (int) Math.floor(p.y)));
  }

  /** Draws the field again over every part of the view that it is panned to. */
  public void draw(Graphics2D g, Component c, Point2D.Double p1, Point2D.Double p2) {
    // Tiles start at the multiple of the field size at or before p1. With width 20 and p1.x at -5,
    // tile columns start at -20 and then 0, and continue while they begin before p2.x.
    for (double x = Math.floor(p1.x / _width) * _width; x < p2.x; x += _width) {
      for (double y = Math.floor(p1.y / _height) * _height; y < p2.y; y += _height) {
        // Each tile gets its own copy of g, so its translation does not add to the next tile's.
        // The base draw then covers exactly one field from (0,0).
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(x - p1.x, y - p1.y);
        super.draw(g2, c, new Point2D.Double(), new Point2D.Double(_width, _height));
        g2.dispose();
      }
    }
  }

  /** A cell of this environment; its coordinates wrap into the field. */
  public class Location {

    int _x, _y;

    public Location(int x, int y) {
      setX(x);
      setY(y);
    }

    public int getX() {
      return _x;
    }

    public int getY() {
      return _y;
    }

    public void setX(int x) {
      // Unlike %, floorMod keeps negatives in range: -1 becomes 19 for width 20, and 31 becomes 1
      // for height 15.
      _x = Math.floorMod(x, _width);
    }

    public void setY(int y) {
      _y = Math.floorMod(y, _height);
    }

    public boolean same(Location l) {
      return _x == l._x && _y == l._y;
    }

    /** Whether p, wrapped, lies in this cell. */
    public boolean inField(Point2D.Double p) {
      return same(new Location((int) Math.floor(p.x), (int) Math.floor(p.y)));
    }

    /** The cell one step along dir. */
    public Location neighbor(Point2D.Double dir) {
      // The direction's components are truncated to int, and the constructor wraps the sum, so
      // (0,0) facing north gives (0,14).
      return new Location(_x + (int) dir.x, _y + (int) dir.y);
    }
  }

  /** The cell at a location. */
  class LocalEnv extends ALocalEnv {

    Location _loc;

    LocalEnv(Location loc) {
      // The base _x and _y hold the wrapped cell, so toString and the inherited center use field
      // coordinates.
      super(loc.getX(), loc.getY());
      _loc = loc;
    }

    boolean contains(Point2D.Double p) {
      return _loc.inField(p);
    }

    ALocalEnv makeMoveLocalEnv(Point2D.Double dir) {
      return new LocalEnv(_loc.neighbor(dir));
    }
  }

  /** Tests WrappingEnv. */
  public static class Test_WrappingEnv extends ATest_GlobalEnv {

    AGlobalEnv makeEnv() {
      return new WrappingEnv(20, 15);
    }
  }

  /** Tests the local environment of WrappingEnv. */
  public static class Test_WrappingEnv_LocalEnv extends ATest_LocalEnv {

    AGlobalEnv makeEnv() {
      return new WrappingEnv(20, 15);
    }

    Point2D.Double overEdge() {
      return new Point2D.Double(.5, 14.5);
    }
  }

  /** Tests Location, on both edges. */
  public static class Test_WrappingEnv_Location extends TestCase {

    WrappingEnv _env;

    public void setUp() {
      _env = new WrappingEnv(20, 15);
    }

    public void testGetSet() {
      Location l = _env.new Location(3, 4);
      l.setX(-1);
      l.setY(31);
      assertEquals(19, l.getX());
      assertEquals(1, l.getY());
      l.setX(20);
      assertEquals(0, l.getX());
    }

    public void testSame() {
      assertTrue(_env.new Location(3, 4).same(_env.new Location(23, -11)));
      assertFalse(_env.new Location(3, 4).same(_env.new Location(4, 3)));
    }

    public void testInField() {
      Location l = _env.new Location(3, 4);
      assertTrue(l.inField(new Point2D.Double(3.9, 4)));
      assertTrue(l.inField(new Point2D.Double(-16.5, 19.5)));
      assertFalse(l.inField(new Point2D.Double(4, 4)));
    }

    public void testNeighbor() {
      Location l = _env.new Location(0, 0).neighbor(new Point2D.Double(0, -1));
      assertTrue(l.same(_env.new Location(0, 14)));
      l = _env.new Location(19, 3).neighbor(new Point2D.Double(1, 0));
      assertTrue(l.same(_env.new Location(0, 3)));
    }
  }
}
