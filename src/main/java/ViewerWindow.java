/*
 * Shows a magnified live copy of the screen area under the given ScopeWindow. A Swing Timer grabs
 * that rectangle with a Robot about every 33 ms and stores it in currentCapture. The panel
 * stretches that image to its own size with nearest-neighbour scaling. Iconifying the viewer hides
 * the scope, which also pauses capture, and restoring it shows the scope again. Closing the viewer
 * exits the application.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

class ViewerWindow extends JFrame {
    private static final long serialVersionUID = 1L;
    /**
     * Written by the timer and read by paintComponent, both on the event dispatch thread, so no
     * locking is needed.
     */
    private BufferedImage currentCapture;
    private Robot robot;

    public ViewerWindow(ScopeWindow scope) {
        setTitle("PresbyoZoom - ビュー");
        setSize(600, 450);
        setAlwaysOnTop(true);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        try { this.robot = new Robot(); } catch (Exception e) {}

        // 最小化・復帰の連動
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowIconified(WindowEvent e) {
                scope.setVisible(false); // 本体が隠れたら枠も隠す
            }
            @Override
            public void windowDeiconified(WindowEvent e) {
                scope.setVisible(true); // 本体が戻ったら枠も戻す
            }
        });

        JPanel displayPanel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (currentCapture != null) {
                    Graphics2D g2d = (Graphics2D) g;
                    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                    // Fills the whole panel without keeping the aspect ratio. Magnification is the
                    // panel size divided by the scope size.
                    g2d.drawImage(currentCapture, 0, 0, getWidth(), getHeight(), null);
                }
            }
        };
        add(displayPanel);

        new Timer(33, e -> {
            // Capture is skipped while the scope is hidden, since getLocationOnScreen needs a
            // component that is showing.
            if (!scope.isVisible()) return;
            try {
                Point loc = scope.getLocationOnScreen();
                // Built from the scope's current position on each tick, so moving the scope
                // changes what is magnified.
                Rectangle rect = new Rectangle(loc.x, loc.y, scope.getWidth(), scope.getHeight());
                currentCapture = robot.createScreenCapture(rect);
                displayPanel.repaint();
            } catch (Exception ex) {}
        }).start();
    }
}
