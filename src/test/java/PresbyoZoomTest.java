/*
 * Starts the program once over a blue and green backdrop, finds its scope and viewer windows, then
 * drives them with a Robot and checks window positions and sampled screen pixels. The tests share
 * static state and depend on their order, since job3 leaves the scope moved over the green half.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// Runs under Xvfb, whose screen starts at 0,0; jobs run in name order on one started program.
@TestMethodOrder(MethodOrderer.MethodName.class)
class PresbyoZoomTest {
    /**
     * Set once in start and shared by every ordered test.
     */
    static Robot robot;
    static JWindow backdrop;
    static ScopeWindow scope;
    static ViewerWindow viewer;

    @BeforeAll
    static void start() throws Exception {
        robot = new Robot();
        // Blue above y = 500, green below; shown first, so the program's windows lie over it.
        SwingUtilities.invokeAndWait(() -> {
            backdrop = new JWindow();
            backdrop.getContentPane().setBackground(Color.BLUE);
            JWindow lower = new JWindow(backdrop);
            lower.getContentPane().setBackground(Color.GREEN);
            backdrop.setBounds(0, 0, 1280, 500);
            lower.setBounds(0, 500, 1280, 524);
            backdrop.setVisible(true);
            lower.setVisible(true);
        });
        // Gives the backdrop time to show before the program's windows open above it.
        robot.delay(500);
        PresbyoZoom.main(new String[0]);
        robot.delay(1000);
        scope = (ScopeWindow) find(w -> w instanceof ScopeWindow);
        viewer = (ViewerWindow) find(w -> w instanceof ViewerWindow);
    }

    static Window find(java.util.function.Predicate<Window> p) {
        // Throws if no window matches, so setup fails when a window is missing.
        return Arrays.stream(Window.getWindows()).filter(p).findFirst().orElseThrow();
    }

    static Color viewerCentre() {
        Point p = viewer.getContentPane().getLocationOnScreen();
        // Samples the centre of the viewer's content, so the colour reflects what the scope
        // currently covers.
        return robot.getPixelColor(p.x + viewer.getContentPane().getWidth() / 2, p.y + viewer.getContentPane().getHeight() / 2);
    }

    @Test
    void job1StartPlacesScopeGuideMouseAndViewer() {
        assertEquals(new Point(100, 100), scope.getLocationOnScreen());
        Window guide = find(w -> w.isShowing() && w.getLocation().equals(new Point(100, 260)));
        // The pointer is expected at the scope's centre: (100+200/2, 100+150/2) = (200,175).
        assertEquals(new Point(200, 175), MouseInfo.getPointerInfo().getLocation());
        assertEquals("PresbyoZoom - ビュー", viewer.getTitle());
        // A 1280-wide screen minus the 600-wide viewer and a 50-pixel margin gives x = 630.
        assertEquals(new Point(1280 - 600 - 50, 100), viewer.getLocation());
        assertEquals(600, viewer.getWidth());
        robot.delay(2000);
        // The guide must have been disposed within the two-second wait.
        assertFalse(guide.isDisplayable());
    }

    @Test
    void job2ViewerShowsWhatLiesUnderTheScope() {
        // The scope spans y 100 to 250, wholly inside the blue region above y = 500.
        assertEquals(Color.BLUE, viewerCentre());
    }

    @Test
    void job3DraggingTheFrameMovesTheView() {
        robot.setAutoDelay(30);
        // y = 102 falls in the 4-pixel top border, so the press reaches the frame; the grab offset
        // is (100,2).
        robot.mouseMove(200, 102);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Moving in 50-pixel steps produces a series of drag events; the last cursor y of 602
        // minus the offset 2 gives window y 600.
        for (int y = 152; y <= 602; y += 50) robot.mouseMove(200, y);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.delay(300);
        assertEquals(new Point(100, 600), scope.getLocationOnScreen());
        assertEquals(Color.GREEN, viewerCentre());
    }

    @Test
    void job4IconifyHidesScopeAndRestoreShowsIt() throws Exception {
        // Sending the events directly tests the program's listeners without relying on the window
        // manager.
        SwingUtilities.invokeAndWait(() -> viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_ICONIFIED)));
        assertFalse(scope.isVisible());
        SwingUtilities.invokeAndWait(() -> viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_DEICONIFIED)));
        assertTrue(scope.isVisible());
    }
}
