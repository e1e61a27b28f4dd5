package controller;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * What the view asks of the environment it shows. Points are environment coordinates, one unit
 * a cell.
 */
public interface IDisplayAdapter {

  /**
   * Draws the environment from p1 (upper left) to p2 (lower right); g is translated and scaled
   * so that p1 is at its (0,0) and one unit is one cell.
   */
  void draw(Graphics2D g, Component c, Point2D.Double p1, Point2D.Double p2);

  /** The size of the display in cells. */
  Dimension getDisplaySize();

  /** The display cell where environment point p stands before any pan. */
  Point2D.Double getViewPosition(Point2D.Double p);

  /** Of a requested move p of the view (pixels), the part that pans the environment. */
  Point2D.Double getPanDelta(Point2D.Double p);
}
