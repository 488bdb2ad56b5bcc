package TorlaTro;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Stars fly left to right; faster and brighter stars read as nearer, giving depth.
 */
final class Star {
    private int x, y, vx; // position, speed
    private Color color;  // color
    private byte size;    // size

    public void moveOn(int MaxX, int MaxY) {
      /* Let star move on; when out of screen, reinitialize star */
      if ((x += vx) < (MaxX - 3))
        return;
      // A star wraps once within 3 pixels of the right edge, keeping its 3-pixel cross on screen.
      init(MaxY);
    }
    public void drawMe(Graphics g) {
      /* Draw star in its color */
      g.setColor(color);
      drawStar(g);
    }
    public void undrawMe(Graphics g) {
      /* Erase star by drawing it in black */
      g.setColor(Color.black);
      drawStar(g);
    }
    private void drawStar(Graphics g) {
      /* Draw star with parameters and current color */
      switch (size) {
        case 1: {
          g.drawLine(x - 1, y, x + 1, y);
          g.drawLine(x, y - 1, x, y + 1);
        }
        break;
        case 2: {
          g.drawLine(x - 3, y, x + 3, y);
          g.drawLine(x, y - 3, x, y + 3);
          g.drawLine(x-1, y-1, x + 1, y + 1);
          g.drawLine(x - 1, y + 1, x + 1, y - 1);
        }
        break;
        case 3: {
          g.drawLine(x - 3, y, x + 3, y);
          g.drawLine(x, y - 3, x, y + 3);
          g.drawLine(x - 2, y - 2, x + 2, y + 2);
          g.drawLine(x - 2, y + 2, x + 2, y - 2);
        }
        break;
        default:
          g.drawLine(x, y, x, y);
      }
    }
    private void init(int MaxY) {
      /* Initialize the star; random values at init */
      double depth = 1+20.0*Math.random();
      // The depth factor lies in [1, 21), so vx runs from 42 at depth 1 down to 2 at depth near 21.
      vx = (int) (42/depth);
      y = (int) (3.0 + (MaxY - 6) * Math.random());
      // Starting x at vx places a respawned star just inside the left edge after its first step.
      x = vx; // sort of a hack
      // Use a color that depends on the depth !
      int i = (int) (255.0*(1.0-depth/64)); // alter contrast relatively to depth
      color = new Color(i, i, i);
      // Size runs 2 for depth below 4, then 1 and 0; the clamp to 0 never fires for depth under 21,
      // and size 3 never occurs.
      size = (byte) (3.0-depth / 4);
      if (size < 0) size = 0;
    }
    // Star constructor; initializes star parameters
    public Star(int MaxX, int MaxY) {
      init(MaxY); // init this star
      // Unlike a respawn, initial stars spread over the whole width so the first frame is not
      // empty.
      x = (int) (3.0 + (MaxX - 6) * Math.random());
    }
}
