/*
 * Sets up a screen magnifier on the Swing event thread. It places a ScopeWindow near the top-left
 * of the default screen, shows a short-lived guide label just below it, moves the mouse pointer to
 * the scope's centre, and opens a ViewerWindow near the right edge that mirrors the scope's area.
 * Both windows are made visible only after they are positioned.
 */
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class PresbyoZoom {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            // 画面サイズの取得
            GraphicsConfiguration config = GraphicsEnvironment.getLocalGraphicsEnvironment()
                    .getDefaultScreenDevice().getDefaultConfiguration();
            Rectangle bounds = config.getBounds();

            // 1. 赤い枠（拡大対象）
            ScopeWindow scope = new ScopeWindow();
            // Adding bounds.x and bounds.y keeps the 100 px offset relative to the default screen
            // rather than the desktop origin.
            int scopeX = bounds.x + 100;
            int scopeY = bounds.y + 100;
            scope.setLocation(scopeX, scopeY);
            
            // 2. 「この赤枠部分が拡大します」という吹き出し（赤枠の直下に配置）
            showStartupGuide(scopeX, scopeY + scope.getHeight() + 10);

            // 3. マウス自動移動
            moveMouseToScope(scopeX + scope.getWidth() / 2, scopeY + scope.getHeight() / 2);

            // 4. ビューワー（右側）
            ViewerWindow viewer = new ViewerWindow(scope);
            // Right-aligns the viewer with a 50 px margin; for a 1920 px wide screen at x 0, this
            // gives 1920 - 600 - 50 = 1270.
            int viewerX = bounds.x + bounds.width - viewer.getWidth() - 50;
            viewer.setLocation(viewerX, bounds.y + 100);

            scope.setVisible(true);
            viewer.setVisible(true);
        });
    }

    private static void showStartupGuide(int x, int y) {
        JWindow guide = new JWindow(); // 枠なしのシンプルなウィンドウ
        JLabel label = new JLabel("<html><body style='padding:10px; border:2px solid red; background:#FFFFE0;'>" +
                "<b style='font-size:24pt; color:red;'>↑ この赤枠部分が拡大します</b>" +
                "</body></html>");
        guide.add(label);
        guide.pack();
        guide.setLocation(x, y);
        guide.setAlwaysOnTop(true);
        guide.setVisible(true);

        // 2.5秒後に消す
        new Timer(2500, e -> guide.dispose()).start();
    }

    /**
     * A failure to create the Robot or move the pointer is swallowed, so startup continues with
     * the pointer where it was.
     */
    private static void moveMouseToScope(int x, int y) {
        try {
            new Robot().mouseMove(x, y);
        } catch (Exception e) {}
    }
}
