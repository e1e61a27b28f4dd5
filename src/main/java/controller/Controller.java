/*
 * Builds the simulation window and connects its parts. Mouse edits on the display reach the
 * environment through an IEnvAdapter, the step button runs one environment step, and the other
 * buttons zoom or reset the display panel. The panel is the view of a DisplayViewport inside a
 * scroll pane, and every change of that viewport rewrites the pan label. main chooses the
 * environment kind from its first argument.
 */
package controller;

import java.awt.BorderLayout;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import sysModel.env.AGlobalEnv;
import sysModel.env.BoundedEnv;
import sysModel.env.NoGridEnv;
import sysModel.env.UnboundedEnv;
import sysModel.env.WrappingEnv;
import view.DisplayPanel;
import view.DisplayViewport;

/**
 * The start of the fish simulation, and the main window's content: the environment's
 * DisplayPanel in a DisplayViewport in a JScrollPane, the buttons and the pan label.
 */
public class Controller extends JPanel {

  public AGlobalEnv _env;

  public DisplayPanel _displayPanel;

  public DisplayViewport _viewport;

  /** Shows the pan tip text, kept current on every change of the viewport. */
  public JLabel _panLabel = new JLabel();

  public Controller(AGlobalEnv env) {
    super(new BorderLayout());
    _env = env;
    // An edit changes the model without telling the view, so the panel is repainted right after
    // it.
    _displayPanel = new DisplayPanel(env, new IEnvAdapter() {
      public void edit(Point2D.Double p, int button) {
        _env.editFish(p, button);
        _displayPanel.repaint();
      }

      public String getToolTipText(Point2D.Double p) {
        return _env.getToolTipText(p);
      }
    });
    _displayPanel.enableMouseAdapter(true);
    _viewport = new DisplayViewport(env);
    _viewport.setView(_displayPanel);
    _viewport.addChangeListener(e -> _panLabel.setText(_displayPanel.getPanTipText()));
    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setViewport(_viewport);
    add(_panLabel, BorderLayout.NORTH);
    add(scrollPane);
    JPanel buttons = new JPanel();
    // Each action is a Runnable, which button wraps in an ActionListener.
    buttons.add(button("Step", this::step));
    buttons.add(button("Zoom In", _displayPanel::zoomIn));
    buttons.add(button("Zoom Out", _displayPanel::zoomOut));
    buttons.add(button("Reset Pan", this::resetPan));
    add(buttons, BorderLayout.SOUTH);
  }

  JButton button(String text, Runnable action) {
    JButton b = new JButton(text);
    b.addActionListener(e -> action.run());
    return b;
  }

  /** Every fish acts once. */
  public void step() {
    _env.execute();
    _displayPanel.repaint();
  }

  /** Puts the environment's (0,0) back where it started. */
  public void resetPan() {
    _displayPanel.resetPan();
    // The label is refreshed here directly, rather than left to the viewport's change listener.
    _panLabel.setText(_displayPanel.getPanTipText());
  }

  /** Opens the main window on a 20 x 15 environment of the kind named, bounded by default. */
  public static void main(String[] args) {
    // With no argument the kind is "bounded". An unknown name yields null, and the check below
    // turns that into a usage message and exit status 1.
    AGlobalEnv env = switch (args.length > 0 ? args[0] : "bounded") {
      case "bounded" -> new BoundedEnv(20, 15);
      case "unbounded" -> new UnboundedEnv(20, 15);
      case "wrapping" -> new WrappingEnv(20, 15);
      case "nogrid" -> new NoGridEnv(20, 15);
      default -> null;
    };
    if (env == null) {
      System.err.println("usage: java controller.Controller [bounded|unbounded|wrapping|nogrid]");
      System.exit(1);
    }
    // The window is built on the Swing event dispatch thread.
    SwingUtilities.invokeLater(() -> {
      Controller c = new Controller(env);
      JFrame frame = new JFrame("Fish");
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.add(c);
      frame.pack();
      frame.setVisible(true);
      // Runs after pack, once the viewport has the extent that DisplayViewport uses to find the
      // view's centre.
      c.resetPan();
    });
  }
}
