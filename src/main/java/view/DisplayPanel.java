package view;

import controller.IDisplayAdapter;
import controller.IEnvAdapter;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

/**
 * View part of display. Translates only a sub-section of the environment around origin by 
 * cellSize to display on this panel. Only when this panel is dropped into a JViewport will
 * it display more of environment.
 * 
 * The DisplayPanel gets what to draw from the IDisplayAdapter and passes mouse edits
 * and tool tip requests to the IEnvAdapter.
 * 
 * @see view.DisplayViewport what is in the JScrollPane
 */
public class DisplayPanel extends JPanel 
       implements Scrollable, DisplayViewport.Pannable {

  ////// Internal variables of displayPanel /////
  
  /** The current size of a cell. Measured in pixels in the display. */
  int _cellSize = DEFAULT_CELL_SIZE;
  
  /** The lower limit of the cell size. Used by zoomOut() and getMinimumSize(). */
  private static final int MIN_CELL_SIZE = 8;
  
  /** The initial size of a cell in pixels. */
  private static final int DEFAULT_CELL_SIZE = 32;
  
  /** Where the translated origin should be. */
  double _originX, _originY;
  
  ////// Components of this panel.
  
  /** Referenced interface to environment this panel manipulates. */
  IDisplayAdapter _displayAdapter;     

  /**
   * Mouse edits go to the constructor argument, not this field. Only getToolTipText reads this
   * field.
   */
  IEnvAdapter _envAdapter;  // Used for ToolTips.

  /** An event handler that signals when mouse has been pressed. */
  MouseAdapter _mouseAdapter;
  
  private boolean _toolTipsEnabled;

  /**
   * DisplayPanel is a newly created, standalone JPanel that displays the given
   * environment at a particular pan and zoom (cellSize).
   * 
   * The origin is the upper left hand corner of the visible display; it changes
   * as the view is panned.
   */
  public DisplayPanel(IDisplayAdapter da, IEnvAdapter ea) {
    _displayAdapter = da;
    _envAdapter = ea;
    

    _mouseAdapter = new MouseAdapter() {
      public void mousePressed(MouseEvent evt) {
        // Pixel to cell coordinates: pixel 80 with cell size 32 and origin 2 gives 80/32 + 2 =
        // 4.5.
        double x = ((double) evt.getPoint().x / _cellSize) + _originX;
        double y = ((double) evt.getPoint().y / _cellSize) + _originY;
        ea.edit(new Point2D.Double(x,y),
                evt.getButton());
        // An edit may change the display size, so the preferred size is recomputed.
        revalidate();
      }
    };

    setToolTipsEnabled(true);

    
    // Initialize the size of the display panel to match preferred Scrollable Viewport size
    revalidate();
  }
  
  /**
   * Adds or removes the mouse listener that sends edits to the environment.
   */
  public void enableMouseAdapter(boolean enable) { 
    // AWT keeps duplicate listeners, so enabling twice sends each press twice.
    if (enable) { addMouseListener(_mouseAdapter);}
    else {
      removeMouseListener(_mouseAdapter);
    }
  }
  
  /**
   * Registers or unregisters this panel with the shared ToolTipManager.
   */
  public void setToolTipsEnabled(boolean flag) {
    if (flag) {
      ToolTipManager.sharedInstance().registerComponent(this);
    }
    else {
      ToolTipManager.sharedInstance().unregisterComponent(this);
    }
    _toolTipsEnabled = flag;
  }
  
  /** 
   * @see javax.swing.JComponent#getToolTipText(MouseEvent)
   */
  public String getToolTipText(MouseEvent evt){
    double x = ((double) evt.getPoint().x / _cellSize) + _originX;
    double y = ((double) evt.getPoint().y / _cellSize) + _originY;
    return _envAdapter.getToolTipText(new Point2D.Double(x,y));
  }

  //////////////////////// SCROLLING SERVICES //////////////////////////////

  /**
   * Zooms in. Preserves the corner of the JViewport by converting the view position
   * to cell coordinates before doubling the cell size, then restoring the corner and origin.
   * 
   * @see view.DisplayViewport.Pannable
   */
  public void zoomIn() {
    double oldOriginX = _originX;
    double oldOriginY = _originY;
    
    // The panel must sit inside a JViewport. Otherwise this cast fails.
    JViewport vp = (JViewport) getParent();
    Point pt = vp.getViewPosition();
      
    // adjust origin because cell size is changing
    pt.x = (int)((pt.x/(double)_cellSize) + _originX);
    pt.y = (int)((pt.y/(double)_cellSize) + _originY);
      
    // Zoom in by making cell size larger
    _cellSize *= 2;
    
    // The same cell is placed at the corner with the new size: cell 8 at size 64 gives 512 px.
    setCorner(pt.x, pt.y);
    // The pan origin is put back so that zooming keeps the same pan offset.
    _originX = oldOriginX;
    _originY = oldOriginY;
    
    revalidate();
  }
  
  /**
   * Zooms out. Basically the inverse of zoomIn.
   * @see view.DisplayPanel#zoomIn
   */
  public void zoomOut() { 
    double oldOriginX = _originX;
    double oldOriginY = _originY;
    
    JViewport vp = (JViewport) getParent();
    Point pt = vp.getViewPosition();
      
    // adjust origin because cell size is changing
    pt.x = (int)((pt.x/(double)_cellSize) + _originX);
    pt.y = (int)((pt.y/(double)_cellSize) + _originY);
      
    // Zoom out by making cell size smaller
    _cellSize = Math.max(MIN_CELL_SIZE, _cellSize/2);

    setCorner(pt.x, pt.y);
    _originX = oldOriginX;
    _originY = oldOriginY;
    
    revalidate();
  }
  
  /** Set the corner at the given translated display coordinates. 
   * 
   * The corner is defined by the view position of the enclosing DisplayViewport,
   * as that is the only part visible on the screen.
   */
  public void setCorner(int x, int y) {
    // This needs a DisplayViewport parent, not just any JViewport.
    DisplayViewport vp = (DisplayViewport) getParent();
    // The cell offset is truncated to a whole cell before it is scaled to pixels.
    vp.oldSetViewPosition(new Point((int)(x - _originX)*_cellSize, (int)(y - _originY)*_cellSize));
  }

  /**
   * PREFERRED size is the size you want this to have. Here, it is a numeric product of the model
   * size (as provided) times an integer zoom factor
   */
  public Dimension getPreferredSize() {
    Dimension s = _displayAdapter.getDisplaySize();
    // For example, a 20x15 display at cell size 32 needs 640x480 pixels.
    return new Dimension(s.width*_cellSize, s.height*_cellSize);
  }

  /**
   * MINIMUM Size is the smallest size you can zoom to. This
   * is different from the size of the actual environment.
   */
  public Dimension getMinimumSize() {
    Dimension s = _displayAdapter.getDisplaySize();    
    return new Dimension(s.width*MIN_CELL_SIZE, s.height*MIN_CELL_SIZE);
  }

  /**
   *  What fraction of the size should you move when scrolling. */
  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
    return _cellSize; // move by one location
  }
  
  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
  {
    // A block step is 90% of the visible extent, so 420 px moves 378 px.
    if (SwingConstants.VERTICAL == orientation)
      return (int) (visibleRect.height*0.9); // move by almost whole screen
    else 
      return (int) (visibleRect.width*0.9); // move by almost whole screen
  }

  public boolean getScrollableTracksViewportWidth() {
    // Don't resize, but provide a horizontal scroll bar.
    return false;
  } 
    
  public boolean getScrollableTracksViewportHeight() {
    // Don't resize, but provide a vertical scroll bar.
    return false;
  }

  public Dimension getPreferredScrollableViewportSize() {
    // The initial viewport is a fixed 420x420 pixels, whatever the environment size.
    return new Dimension(420, 420);
  }

  ////// PAINTING METHODS /////////////////////

  /**
   * Invoked by Swing to draw components.  
   *  */
  public void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    super.paintComponent(g2);

    Rectangle curClip = g2.getClipBounds();
    Graphics2D envGraphics = (Graphics2D) g2.create();
    AffineTransform oldTransform = envGraphics.getTransform();
    
    // Units that must be redrawn
    // integer division toward 0 works great for x1, y1. For bottom right, you need to go up!
    int left = getInsets().left;
    int top = getInsets().top;
    // For example, clip x 40, width 50, cell size 32, no inset gives x1=1 and x2=(90+31)/32=3.
    int x1 = (curClip.x - left) / _cellSize;
    int y1 = (curClip.y - top) / _cellSize;
    int x2 = (curClip.x + curClip.width - left + _cellSize - 1) / _cellSize;
    int y2 = (curClip.y + curClip.height - top + _cellSize - 1) / _cellSize;

    // Translate to the upper left cell of the clip and scale so that one unit is one cell;
    // the display adapter then draws in cell coordinates.
    envGraphics.translate(x1*_cellSize + left, y1*_cellSize + top);
    envGraphics.scale(_cellSize, _cellSize);
    // After the scale, a one-unit stroke would be a whole cell wide, so 1/cellSize keeps lines one
    // pixel wide.
    envGraphics.setStroke(new BasicStroke(1.0f/_cellSize)); // As we are scaling up, this must scale down.
    // The origin is truncated to whole cells here, so any fractional part does not shift drawing.
    _displayAdapter.draw(envGraphics, this,
                            new Point2D.Double(x1 + (int)_originX, y1 + (int)_originY), 
                            new Point2D.Double(x2 + (int)_originX, y2 + (int)_originY));
    envGraphics.setTransform(oldTransform);
    envGraphics.dispose();
  }
  
  /**
   * Pans the display with the given dx, and dy increments (in pixels).
   * The origin is truncated to whole cells.
   */
  public void pan(double dx, double dy) {
    // This truncates toward zero: +2.5 cells becomes 2 and -2.5 becomes -2.
    _originX = (int) (_originX + dx/_cellSize);
    _originY = (int) (_originY + dy/_cellSize);
  }
  
  public int getCellSize(){
    return _cellSize;
  }
  
  @Override
  public void resetPan() { 
    // Afterwards, the environment's view position for (0,0) maps to display cell 0.
    Point2D.Double center = _displayAdapter.getViewPosition(new Point2D.Double(0.0, 0.0));
    _originX = -center.x;
    _originY = -center.y;
    repaint();
  }
  public String getPanTipText() {
    JViewport vp = (JViewport) getParent();
    Point pt = vp.getViewPosition();
    // These are the cell coordinates of the visible upper-left corner, shown as "(x,y)".
    int x = (int)((pt.x/(double)_cellSize) + _originX);
    int y = (int)((pt.y/(double)_cellSize) + _originY);
    return "(" + x + "," + y + ")";
  }
  
}
