/*
 * Turns scrolling into panning where the environment pans. Each request to move the view is split
 * into a pan delta, which is given to the view, and a remainder, which is applied as a normal
 * scroll.
 */
package view;

import controller.IDisplayAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;

import javax.swing.JViewport;

/**
 * The viewport of the JScrollPane. Of each move of the view, the part that the environment pans
 * (its pan delta) pans the view instead, so the viewport rests at the view's centre and scrolls
 * only where the environment does not pan.
 */
public class DisplayViewport extends JViewport {

  /** A view that can be panned. */
  public interface Pannable {
    /** Pans by dx, dy pixels. */
    void pan(double dx, double dy);

    /** Puts the environment's (0,0) back where it started. */
    void resetPan();
  }

  /** Tells what part of a move pans. */
  IDisplayAdapter _displayAdapter;

  public DisplayViewport(IDisplayAdapter da) {
    _displayAdapter = da;
  }

  /**
   * Pans the view by the pan delta d of the move from the centre to p, and moves the viewport
   * to p - d.
   */
  public void setViewPosition(Point p) {
    Component view = getView();
    Dimension v = view.getPreferredSize(), e = getExtentSize();
    // The move is measured from the centred position max(0,(view-extent)/2). For a 640 x 480 view
    // in a 200 x 200 extent that is (220,140), so a request for (284,140) gives UnboundedEnv a
    // delta of (64,0). BoundedEnv returns zero, so the scroll happens unchanged.
    Point2D.Double d = _displayAdapter.getPanDelta(new Point2D.Double(
        p.x - Math.max(0, (v.width - e.width) / 2), p.y - Math.max(0, (v.height - e.height) / 2)));
    ((Pannable) view).pan(d.x, d.y);
    super.setViewPosition(new Point(p.x - (int) d.x, p.y - (int) d.y));
    // JViewport reports a change only when its position moves, so when the delta kept the viewport
    // still, the repaint and the event fired here keep the view and the pan label current.
    if (d.x != 0 || d.y != 0) {
      view.repaint();
      fireStateChanged();
    }
  }

  /** JViewport's own setViewPosition. */
  public void oldSetViewPosition(Point p) {
    super.setViewPosition(p);
  }
}
