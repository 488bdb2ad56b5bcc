/*
 * Tests an applet that animates stars and text, and the star class it draws, by hosting the applet
 * in a Frame with a stub that supplies its parameters. Each applet test calls startApplet, lets
 * the animation run, then paints the applet into an off-screen image and checks either whole pixel
 * arrays or the bounding box of one colour. The @After tearDown stops, destroys and disposes
 * whatever is current, so tests that start a second applet call tearDown themselves first. The
 * star test drives drawMe and moveOn directly with no frame.
 */
package TorlaTro;

import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

/** Plays the host: parameters through an AppletStub, the applet shown in a Frame (needs a display). */
public class TorlaTro_2Test {
    /**
     * W and H size both the applet bounds and every snapshot image, so the centre and pixel-count
     * checks assume the applet is exactly this big.
     */
    private static final int W = 400, H = 150;
    private Frame frame;
    private TorlaTro_2 applet;

    /**
     * nameValues alternates name and value; an odd count throws on the last name, and any name not
     * passed gets null from getParameter since the map has no entry.
     */
    private void startApplet(String... nameValues) {
      final Map<String, String> params = new HashMap<>();
      for (int i = 0; i < nameValues.length; i += 2)
        params.put(nameValues[i], nameValues[i + 1]);
      applet = new TorlaTro_2();
      applet.setStub(new AppletStub() {
        public boolean isActive() { return true; }
        public URL getDocumentBase() { return null; }
        public URL getCodeBase() { return null; }
        public String getParameter(String name) { return params.get(name); }
        public AppletContext getAppletContext() { return null; }
        public void appletResize(int width, int height) { applet.setSize(width, height); }
      });
      frame = new Frame();
      // With a null layout, setBounds below keeps the applet at 0,0 and W by H instead of a layout
      // manager resizing it.
      frame.setLayout(null);
      frame.add(applet);
      applet.setBounds(0, 0, W, H);
      frame.setSize(W + 50, H + 50);
      frame.setVisible(true);
      // init then start, in the order a browser calls them, once the frame is visible.
      applet.init();
      applet.start();
    }

    @After
    public void tearDown() {
      // The null checks skip the calls when startApplet never ran or a test cleared applet itself.
      if (applet != null) {
        applet.stop();
        applet.destroy();
      }
      if (frame != null)
        frame.dispose();
    }

    private BufferedImage picture() throws InterruptedException {
      // The sleep lets the animation advance before the snapshot; paint renders into the image's
      // Graphics, not on screen.
      Thread.sleep(300);
      BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
      applet.paint(img.getGraphics());
      return img;
    }

    /** A picture of a whole frame: stopping joins the frame thread, then the applet runs again. */
    private BufferedImage stillPicture() throws InterruptedException {
      Thread.sleep(300);
      applet.stop();
      BufferedImage img = picture();
      applet.start();
      return img;
    }

    private static int[] pixels(BufferedImage img) {
      // Packed ARGB ints row by row, width per row, so two pictures compare with Arrays.equals.
      return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    /** The box of the pixels of the given colour (-1: of all but black), or null where none. */
    private static Rectangle box(BufferedImage img, int color) {
      Rectangle r = null;
      for (int y = 0; y < img.getHeight(); y++)
        for (int x = 0; x < img.getWidth(); x++) {
          // The mask drops alpha, so 0xffff0000 becomes 0xff0000 and matches red.
          int c = img.getRGB(x, y) & 0xffffff;
          if (color < 0 ? c != 0 : c == color) {
            // add grows the box to cover each pixel: pixels at (3,5) and (7,2) give x 3, y 2,
            // width 5, height 4.
            if (r == null) r = new Rectangle(x, y, 1, 1);
            else r.add(new Rectangle(x, y, 1, 1));
          }
        }
      return r;
    }

    @Test
    public void starFieldShowsStarsOnBlackThatMove() throws Exception {
      startApplet("stars", "300", "sleep", "20");
      assertFalse("stars move", Arrays.equals(pixels(picture()), pixels(picture())));
      int black = 0;
      for (int c : pixels(stillPicture()))
        if ((c & 0xffffff) == 0) black++;
      // More than half of the 60000 pixels must be black, yet at least one must not be.
      assertTrue("mostly black", black > W * H / 2);
      assertTrue("stars shown", black < W * H);
    }

    @Test
    public void starComesBackAtTheLeftNearTheRightEdge() {
      Star star = new Star(100, 40);
      int last = -1, wraps = 0;
      for (int step = 0; step < 300; step++) {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        star.drawMe(img.getGraphics());
        // The centre of the non-black box stands for the star's position; if the star drew
        // nothing, box returns null and this throws.
        int x = (int) box(img, -1).getCenterX();
        assertTrue("stays short of the right edge: " + x, x < 97);
        // A drop in x is taken as a wrap, which must land at 42 or less.
        if (x < last) {
          wraps++;
          assertTrue("back at the left: " + x, x <= 42);
        }
        star.moveOn(100, 40);
        last = x;
      }
      assertTrue(wraps > 0);
    }

    @Test
    public void textIsDrawnInItsColourAndSize() throws Exception {
      startApplet("stars", "0", "sleep", "20", "text", "Hello stars", "textsize", "24",
                  "textcolor", "red");
      Rectangle red = box(stillPicture(), 0xff0000);
      assertNotNull("red text", red);
      // Text centred within 10 pixels of (200, 75).
      assertEquals(W / 2, red.getCenterX(), 10);
      assertEquals(H / 2, red.getCenterY(), 10);
      // Cleans up the first applet so the second gets a fresh frame; @After then handles the
      // second.
      tearDown();

      startApplet("stars", "0", "sleep", "20", "text", "Hello stars", "textsize", "big",
                  "textcolor", "purple");
      Rectangle white = box(stillPicture(), 0xffffff);
      assertNotNull("unknown colour gives white, bad size the default", white);
      // A default size below half the 24-point height tells that "big" was not used as a size.
      assertTrue("default size is smaller", white.height < red.height / 2);
    }

    @Test
    public void stopEndsTheFramesAndStartRunsThemAgain() throws Exception {
      startApplet("stars", "300", "sleep", "20");
      applet.stop();
      int[] stopped = pixels(picture());
      // Two pictures 300 ms apart must match once stopped.
      assertArrayEquals("no frames after stop", stopped, pixels(picture()));
      applet.start();
      assertFalse("frames again after start", Arrays.equals(stopped, pixels(picture())));
      tearDown();

      // With no stars and no sleep the loop never pauses; stop runs on its own thread so a hang
      // fails after 5 seconds instead of blocking the test.
      startApplet("stars", "0", "sleep", "0");
      Thread.sleep(1000);
      Thread stopping = new Thread(applet::stop);
      applet = null; // tearDown is not to wait on the frame thread again
      stopping.start();
      stopping.join(5000);
      assertFalse("stop returns with no stars and no sleep", stopping.isAlive());
    }

    private void move(int x, int y) {
      // A MOUSE_MOVED at (x, y) with no modifiers, sent to the applet's listeners at once.
      applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
    }

    @Test
    public void pointerPullsTheTextAndLeavingCentresIt() throws Exception {
      startApplet("stars", "0", "sleep", "20", "text", "Hello stars", "textsize", "24",
                  "textcolor", "red");
      Rectangle centred = box(stillPicture(), 0xff0000);
      for (int i = 0; i < 4; i++)
        move(20, (int) centred.getCenterY());
      Rectangle left = box(stillPicture(), 0xff0000);
      // Four moves toward x 20 shift the text 20 pixels left, within 2.
      assertEquals("left by 5 a move", centred.x - 20, left.x, 2);
      assertEquals(centred.y, left.y);
      for (int i = 0; i < 4; i++)
        move((int) left.getCenterX(), 5);
      Rectangle up = box(stillPicture(), 0xff0000);
      assertEquals("up by 5 a move", left.y - 20, up.y, 2);
      assertEquals(left.x, up.x);
      move((int) up.getCenterX(), (int) up.getCenterY());
      assertEquals("on the text it stays", up, box(stillPicture(), 0xff0000));
      applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_EXITED, 0, 0, 0, 0, 0, false));
      assertEquals("leaving centres it", centred, box(stillPicture(), 0xff0000));
    }
}
