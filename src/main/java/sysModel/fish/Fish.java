/*
 * A fish keeps its colour, direction and act count, and decides its own behaviour by calling back
 * into the place it is given.
 */
package sysModel.fish;

import java.awt.Color;
import java.awt.geom.Point2D;

import sysModel.env.AGlobalEnv;

/**
 * A fish: its colour, the unit vector it faces and a count of its acts. It acts through the
 * local environment where it is.
 */
public class Fish {

  Color _color;

  Point2D.Double _dir;

  int _acts;

  public Fish(Color color, Point2D.Double dir) {
    _color = color;
    _dir = dir;
  }

  public Color getColor() {
    return _color;
  }

  public Point2D.Double getDir() {
    return _dir;
  }

  public void setDir(Point2D.Double dir) {
    _dir = dir;
  }

  /**
   * Acts once: on every fourth act it first tries to breed forward; then it moves forward, or
   * turns right where it cannot.
   */
  public void act(AGlobalEnv.ALocalEnv env) {
    // The count rises before the test, so acts 4, 8, 12 and so on breed. A refused breed is
    // ignored, and a child placed ahead then blocks the move, so the fish turns.
    if (++_acts % 4 == 0) {
      env.tryBreedFwd(this);
    }
    if (!env.tryMoveFwd(this)) {
      env.turnRight(this);
    }
  }

  public String toString() {
    return "fish facing (" + (int) _dir.x + "," + (int) _dir.y + ")";
  }
}
