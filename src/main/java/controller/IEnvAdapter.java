package controller;

import java.awt.geom.Point2D;

/**
 * What the view asks of the environment it edits. Points are environment coordinates.
 */
public interface IEnvAdapter {

  /** Edits the place at p with the given mouse button. */
  void edit(Point2D.Double p, int button);

  /** The tool tip of the place at p, or null. */
  String getToolTipText(Point2D.Double p);
}
