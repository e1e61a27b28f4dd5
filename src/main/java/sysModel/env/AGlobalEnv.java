/*
 * Models a set of fish, each tied to one place object, and draws them. Subclasses decide how a
 * point maps to a place, which places are in range, whether grid lines show, and how the display
 * positions and pans the environment; the rest is shared. The map _fish, from fish to place, is
 * the one state every place reads and writes. A fish moves when its entry is replaced by a new
 * place, and only the place currently stored for a fish may move it or breed from it. A step
 * copies the places first, so each fish present then acts at most once.
 */
package sysModel.env;

import controller.IDisplayAdapter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import junit.framework.TestCase;

import sysModel.fish.Fish;

/**
 * The global environment: holds the fish, each at its local environment, and all that the kinds
 * share. A kind says which place contains a point, which places are in range, and how the
 * display places and pans it.
 */
public abstract class AGlobalEnv implements IDisplayAdapter {

  static final Color WATER = new Color(0x3070c0), GRID = new Color(0x205090);

  /** The display size in cells. */
  int _width, _height;

  /** Each fish with its place, in the order the fish were added. */
  LinkedHashMap<Fish, ALocalEnv> _fish = new LinkedHashMap<Fish, ALocalEnv>();

  AGlobalEnv(int width, int height) {
    _width = width;
    _height = height;
  }

  /** The place that contains p. */
  abstract ALocalEnv makeLocalEnv(Point2D.Double p);

  /** Whether grid lines are drawn. */
  boolean hasGrid() {
    return true;
  }

  /** Puts the fish at l where l is in range and free; says whether it did. */
  public boolean addFish(ALocalEnv l, Fish fish) {
    // Occupancy is tested through fishAt, which asks every stored place whether it contains l's
    // center, so in NoGridEnv any fish closer than 1 blocks the add.
    if (!l.isInRange() || fishAt(l, null) != null) {
      return false;
    }
    _fish.put(fish, l);
    return true;
  }

  /** The fish, other than except, whose place takes l, or null. */
  Fish fishAt(ALocalEnv l, Fish except) {
    // A linear scan in insertion order. except lets a moving fish ignore its own place, which in
    // NoGridEnv can lie just under 1 from its target after floating-point rounding: 1.4 - 0.4
    // comes out slightly below 1.
    for (Map.Entry<Fish, ALocalEnv> e : _fish.entrySet()) {
      if (e.getKey() != except && e.getValue().contains(l.getCenter())) {
        return e.getKey();
      }
    }
    return null;
  }

  /**
   * Edits the place containing p: where it is empty, a new fish facing north is added; a fish
   * there turns right with BUTTON1 and is removed with any other button.
   */
  public void editFish(Point2D.Double p, int button) {
    ALocalEnv l = makeLocalEnv(p);
    Fish f = fishAt(l, null);
    if (f == null) {
      // The colour is random over all 24-bit RGB values, and (0,-1) faces north because screen y
      // grows downward. An out-of-range p makes addFish refuse, so a click outside a bounded field
      // changes nothing.
      addFish(l, new Fish(new Color((int) (Math.random() * 0x1000000)), new Point2D.Double(0, -1)));
    }
    else if (button == MouseEvent.BUTTON1) {
      _fish.get(f).turnRight(f);
    }
    else {
      _fish.get(f).removeFish(f);
    }
  }

  /** The coordinates of the place containing p and what is there; null out of range. */
  public String getToolTipText(Point2D.Double p) {
    ALocalEnv l = makeLocalEnv(p);
    Fish f = fishAt(l, null);
    return l.isInRange() ? l + " " + (f == null ? "empty" : f) : null;
  }

  /** One step: each fish here when it begins acts once, in the order the fish were added. */
  public void execute() {
    // Copying the places keeps the loop off the live map, which moves, births and removals change.
    // Children born during the step are not in the copy. A fish that moved holds a new place
    // object, so the loop does not reach it a second time.
    for (ALocalEnv l : new ArrayList<ALocalEnv>(_fish.values())) {
      l.execute();
    }
  }

  /** Draws water over the places in range, grid lines, and each fish pointing its way. */
  public void draw(Graphics2D g, Component c, Point2D.Double p1, Point2D.Double p2) {
    // g arrives with p1 at its origin. Translating by -p1 lets everything below be drawn in plain
    // environment coordinates.
    g.translate(-p1.x, -p1.y);
    for (double x = Math.floor(p1.x); x < p2.x; x++) {
      for (double y = Math.floor(p1.y); y < p2.y; y++) {
        if (makeLocalEnv(new Point2D.Double(x, y)).isInRange()) {
          Rectangle2D.Double r = new Rectangle2D.Double(x, y, 1, 1);
          g.setColor(WATER);
          g.fill(r);
          if (hasGrid()) {
            g.setColor(GRID);
            g.draw(r);
          }
        }
      }
    }
    // Every fish is drawn, whether visible or not, as a triangle. The tip is 0.4 ahead along d,
    // and the base corners are 0.4 behind and 0.3 to either side along (-d.y, d.x). At (2.5,5.5)
    // facing (0,-1) that gives the tip (2.5,5.1) and base corners (2.8,5.9) and (2.2,5.9).
    for (Map.Entry<Fish, ALocalEnv> e : _fish.entrySet()) {
      Point2D.Double q = e.getValue().getCenter(), d = e.getKey().getDir();
      Path2D.Double s = new Path2D.Double();
      s.moveTo(q.x + .4 * d.x, q.y + .4 * d.y);
      s.lineTo(q.x - .4 * d.x - .3 * d.y, q.y - .4 * d.y + .3 * d.x);
      s.lineTo(q.x - .4 * d.x + .3 * d.y, q.y - .4 * d.y - .3 * d.x);
      g.setColor(e.getKey().getColor());
      g.fill(s);
    }
  }

  public Dimension getDisplaySize() {
    return new Dimension(_width, _height);
  }

  /** Where the display does not shift the environment, p itself. */
  public Point2D.Double getViewPosition(Point2D.Double p) {
    return p;
  }

  /** Where every move of the view pans, all of p. */
  public Point2D.Double getPanDelta(Point2D.Double p) {
    return p;
  }

  /**
   * One place of this environment, through which its fish acts. By default the cell whose upper
   * left corner is (_x, _y).
   */
  public abstract class ALocalEnv {

    double _x, _y;

    ALocalEnv(double x, double y) {
      _x = x;
      _y = y;
    }

    boolean isInRange() {
      return true;
    }

    /** Whether p lies in this place. */
    boolean contains(Point2D.Double p) {
      // Flooring sends every point of a unit cell to its corner, so (2.1,5.9) and (2.5,5.5) both
      // fall in cell (2,5).
      return Math.floor(p.x) == _x && Math.floor(p.y) == _y;
    }

    /** Where the fish of this place is drawn. */
    Point2D.Double getCenter() {
      return new Point2D.Double(_x + .5, _y + .5);
    }

    /** The place one unit along dir. */
    ALocalEnv makeMoveLocalEnv(Point2D.Double dir) {
      Point2D.Double c = getCenter();
      // Stepping from the center rather than the corner lands well inside the next cell before
      // flooring: from cell (2,5) facing north, (2.5,4.5) gives cell (2,4).
      return makeLocalEnv(new Point2D.Double(c.x + dir.x, c.y + dir.y));
    }

    public String toString() {
      return "(" + (int) _x + "," + (int) _y + ")";
    }

    /** The fish at this place, if any, acts once. */
    public void execute() {
      // This place's fish is found by identity of the stored place, so a place whose fish has
      // since moved matches nothing. The return right after act is required, because a move or a
      // breed changes _fish, and going on iterating the changed map would throw.
      for (Map.Entry<Fish, ALocalEnv> e : _fish.entrySet()) {
        if (e.getValue() == this) {
          e.getKey().act(this);
          return;
        }
      }
    }

    /**
     * Where fish is at this place and the place ahead of it is in range and free, puts f there;
     * says whether it did.
     */
    boolean putFwd(Fish fish, Fish f) {
      ALocalEnv l = makeMoveLocalEnv(fish.getDir());
      // Three conditions apply. This place must still be the one stored for fish, so a place left
      // behind refuses. The target must be in range. No fish other than the mover may take the
      // target.
      boolean ok = _fish.get(fish) == this && l.isInRange() && fishAt(l, fish) == null;
      if (ok) {
        // For a move, f is fish, and put replaces its entry, which empties the old place. For a
        // breed, f is a new key appended at the end of the insertion order.
        _fish.put(f, l);
      }
      return ok;
    }

    public boolean tryMoveFwd(Fish fish) {
      return putFwd(fish, fish);
    }

    /** Puts a new fish of the same colour and direction ahead; the parent stays. */
    public boolean tryBreedFwd(Fish fish) {
      // The child gets the parent's direction object. turnRight replaces a fish's direction rather
      // than changing it in place, so the two still turn independently.
      return putFwd(fish, new Fish(fish.getColor(), fish.getDir()));
    }

    /** Turns the fish 90 degrees clockwise on screen. */
    public void turnRight(Fish fish) {
      // (x,y) becomes (-y,x): north (0,-1) turns to east (1,0), then south (0,1), west (-1,0) and
      // north again, which is clockwise because screen y grows downward.
      fish.setDir(new Point2D.Double(-fish.getDir().y, fish.getDir().x));
    }

    public void removeFish(Fish fish) {
      _fish.remove(fish);
    }
  }

  /** The fixture of every kind's tests: a red fish at (2,5) facing north. */
  abstract static class ATest extends TestCase {

    AGlobalEnv _env;

    ALocalEnv _local;

    Fish _fish;

    /** The environment of the kind under test. */
    abstract AGlobalEnv makeEnv();

    public void setUp() {
      _env = makeEnv();
      _local = _env.makeLocalEnv(new Point2D.Double(2.5, 5.5));
      _fish = new Fish(Color.red, new Point2D.Double(0, -1));
      _env.addFish(_local, _fish);
    }

    /** The fish whose place takes the point (x,y), or null. */
    Fish at(double x, double y) {
      return _env.fishAt(_env.makeLocalEnv(new Point2D.Double(x, y)), null);
    }
  }

  /** The global tests that run the same lines in every kind; a kind overrides what differs. */
  abstract static class ATest_GlobalEnv extends ATest {

    public void testGetViewPosition() {
      assertEquals(new Point2D.Double(3, 2), _env.getViewPosition(new Point2D.Double(3, 2)));
    }

    public void testGetPanDelta() {
      assertEquals(new Point2D.Double(5, -7), _env.getPanDelta(new Point2D.Double(5, -7)));
    }

    public void testAddFish() {
      assertSame(_fish, at(2.5, 5.5));
      Fish f = new Fish(Color.blue, new Point2D.Double(0, -1));
      assertFalse("taken", _env.addFish(_env.makeLocalEnv(new Point2D.Double(2.1, 5.9)), f));
      assertTrue(_env.addFish(_env.makeLocalEnv(new Point2D.Double(3.5, 5.5)), f));
      assertSame(f, at(3.5, 5.5));
    }

    public void testEditFish() {
      Point2D.Double p = new Point2D.Double(7.5, 3.5);
      _env.editFish(p, MouseEvent.BUTTON1);
      Fish f = at(7.5, 3.5);
      assertEquals(new Point2D.Double(0, -1), f.getDir());
      _env.editFish(p, MouseEvent.BUTTON1);
      assertEquals(new Point2D.Double(1, 0), f.getDir());
      _env.editFish(p, MouseEvent.BUTTON3);
      assertNull(at(7.5, 3.5));
      assertSame(_fish, at(2.5, 5.5));
    }
  }

  /** The local environment tests; each kind says where its edge takes a fish. */
  abstract static class ATest_LocalEnv extends ATest {

    /** Where a fish at (0.5,0.5) facing north goes: over this kind's edge, or null where it blocks. */
    abstract Point2D.Double overEdge();

    /** Moves or breeds a blue fish at (0.5,0.5) facing north over this kind's edge. */
    void checkEdge(boolean breed) {
      Fish f = new Fish(Color.blue, new Point2D.Double(0, -1));
      ALocalEnv l = _env.makeLocalEnv(new Point2D.Double(.5, .5));
      _env.addFish(l, f);
      Point2D.Double p = overEdge();
      assertEquals(p != null, breed ? l.tryBreedFwd(f) : l.tryMoveFwd(f));
      if (p != null) {
        assertEquals(Color.blue, at(p.x, p.y).getColor());
      }
      assertEquals(breed || p == null, at(.5, .5) == f);
    }

    /** Moves, then a step: the fourth act breeds ahead, the blocked parent turns, the child waits. */
    public void testExecute() {
      // The first act moves the fish from (2,5) to (2,4). Acts 2 and 3 bring it to (2,3) and then
      // (2,2). Act 4 breeds a child into (2,1), the child then blocks the move, and so the parent
      // turns east. The child is not in that step's copy of places, so it keeps facing north.
      _local.execute();
      assertSame(_fish, at(2.5, 4.5));
      for (int i = 0; i < 3; i++) {
        _env.execute();
      }
      assertSame(_fish, at(2.5, 2.5));
      assertEquals(new Point2D.Double(1, 0), _fish.getDir());
      assertEquals(new Point2D.Double(0, -1), at(2.5, 1.5).getDir());
      assertEquals(2, _env._fish.size());
    }

    public void testTryMoveFwd() {
      assertTrue(_local.tryMoveFwd(_fish));
      assertSame(_fish, at(2.5, 4.5));
      assertNull(at(2.5, 5.5));
      Fish f = new Fish(Color.red, new Point2D.Double(0, -1));
      ALocalEnv l = _env.makeLocalEnv(new Point2D.Double(2.5, 5.5));
      _env.addFish(l, f);
      assertFalse("blocked by a fish", l.tryMoveFwd(f));
      checkEdge(false);
    }

    public void testTryBreedFwd() {
      assertTrue(_local.tryBreedFwd(_fish));
      assertSame(_fish, at(2.5, 5.5));
      assertEquals(Color.red, at(2.5, 4.5).getColor());
      assertFalse("blocked by the child", _local.tryBreedFwd(_fish));
      checkEdge(true);
    }

    public void testTurnRight() {
      double[][] dirs = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}};
      for (double[] d : dirs) {
        _local.turnRight(_fish);
        assertEquals(new Point2D.Double(d[0], d[1]), _fish.getDir());
      }
    }

    public void testRemoveFish() {
      _local.removeFish(_fish);
      assertNull(at(2.5, 5.5));
      assertTrue(_env._fish.isEmpty());
    }

    /** The place left no longer holds the fish; a step moves a fish one place, even southward. */
    public void testOnlyOneMove() {
      // After the move, _local is no longer the stored place, so it can neither move nor breed
      // from the fish again.
      assertTrue(_local.tryMoveFwd(_fish));
      assertFalse(_local.tryMoveFwd(_fish));
      assertFalse(_local.tryBreedFwd(_fish));
      Fish f = new Fish(Color.blue, new Point2D.Double(0, 1));
      _env.addFish(_env.makeLocalEnv(new Point2D.Double(5.5, 1.5)), f);
      _env.execute();
      assertSame(f, at(5.5, 2.5));
      assertSame(_fish, at(2.5, 3.5));
    }
  }
}
