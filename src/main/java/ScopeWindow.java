/*
 * Shows an undecorated, always-on-top window that is a red 4-pixel border around a see-through
 * hole, and lets the user move it by dragging that border.
 */
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;

import javax.swing.JWindow;

class ScopeWindow extends JWindow {
    private static final long serialVersionUID = 1L;
    /**
     * Cursor offset inside the window at press time; mouseDragged reads it, so it must be set by a
     * press first.
     */
    private Point grab;

    public ScopeWindow() {
        setSize(200, 150); // ビューと同じ 4:3
        setAlwaysOnTop(true);
        getContentPane().setBackground(Color.RED);

        // 赤い枠だけを残し、内側は下の画面が透けて見える
        Area frame = new Area(new Rectangle(0, 0, getWidth(), getHeight()));
        // With 200x150, removing the 192x142 rectangle at (4,4) leaves a 4-pixel ring, the only
        // part that paints or receives mouse events.
        frame.subtract(new Area(new Rectangle(4, 4, getWidth() - 8, getHeight() - 8)));
        setShape(frame);

        // 枠をドラッグして移動
        MouseAdapter drag = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                grab = e.getPoint();
            }
            @Override
            public void mouseDragged(MouseEvent e) {
                Point p = e.getLocationOnScreen();
                // Subtracting the grab offset keeps the pressed point under the cursor, so the
                // window does not jump to the cursor.
                setLocation(p.x - grab.x, p.y - grab.y);
            }
        };
        addMouseListener(drag);
        addMouseMotionListener(drag);
    }
}
