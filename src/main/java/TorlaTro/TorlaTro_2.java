package TorlaTro;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class TorlaTro_2 extends Applet
  implements PaintListener, MouseListener, MouseMotionListener {

    private int MaxX = 0, MaxY = 0;
    private String Textline;
    private int Textsize;
    private Color Textcolor;
    private Rectangle Text;
    private int AnzStars;
    private StarRunner R = null;
    private int SleepTime;
    private Image OSimage;
    private Graphics img_G;

    // applet life cycle methods
    public void init() {
      /* Init with parameters, provide defaults if not */
      try {
        AnzStars = Integer.parseInt(getParameter("stars"));
      } catch (Exception e) {
        AnzStars = 100;
      }
      try {
        SleepTime = Integer.parseInt(getParameter("sleep"));
      } catch (Exception e) {
        SleepTime = 50; // 20 frames per second default
      }
      try {
        Textline = getParameter("text");
        if (Textline == null)
          Textline = "";  // No text
      } catch (Exception e) {
        Textline = "";  // No text
      }
      try {
        Textsize = Integer.parseInt(getParameter("textsize"));
      } catch (Exception e) {
        Textsize = 8;
      }
      try {
        String tmpcolor = getParameter("textcolor");
        if (tmpcolor.equals("black"))
          Textcolor = Color.black;
        else if (tmpcolor.equals("red"))
          Textcolor = Color.red;
        else if (tmpcolor.equals("blue"))
          Textcolor = Color.blue;
        else if (tmpcolor.equals("green"))
          Textcolor = Color.green;
        else Textcolor = Color.white;
      } catch (Exception e) {
        Textcolor = Color.white;  // Default
      }
      if (getSize().width < 60)
        resize(60, getSize().height);
      if (getSize().height < 25)
        resize(getSize().width, 25);
      // Size is read once, after the minimum 60x25 resize; later applet resizes are not picked up.
      MaxX = getSize().width;
      MaxY = getSize().height;

      // for flicker free animation, a backbuffered image is used...
      OSimage = createImage(MaxX, MaxY);
      img_G = OSimage.getGraphics();
      img_G.setColor(Color.black);
      img_G.fillRect(0, 0, MaxX, MaxY);
      // Text is drawn bold: style+Font.BOLD adds the bold bit to a plain or italic font.
      Font cf = img_G.getFont();
      if (cf.isBold())
        img_G.setFont(new Font( cf.getName(), cf.getStyle(), Textsize));
      else
        img_G.setFont(new Font( cf.getName(), cf.getStyle()+Font.BOLD, Textsize));
      FontMetrics fm = img_G.getFontMetrics();
      Text = new Rectangle(0,0, fm.stringWidth(Textline),
                           fm.getMaxAscent()-fm.getMaxDescent());
      centerText();
    }
    private void centerText() {
      /* Center text line */
      Text.x = (MaxX-Text.width)/2;
      // Text.y is the baseline, so adding the height centres the glyph box vertically.
      Text.y = (MaxY+Text.height)/2;
    }
    public void destroy() {
      if ( OSimage != null ){
        OSimage.flush();
        OSimage = null;
        img_G.dispose();
      }
    }
    public void stop() {
      /* Remove listeners and stop the star thread */
      removeMouseMotionListener(this);
      removeMouseListener(this);
      if (R != null && R.isAlive()) {
        R.stopWork();
        try {
          R.join();
        } catch (InterruptedException ie) {
        }
      }
      R = null;
    }
    public void start() {
      /* Add listeners and start star thread */
      if (R != null && R.isAlive()) {
        R.stopWork();
        try {
          R.join();
        } catch (InterruptedException ie) {
        }
      }
      // Each start builds fresh stars from AnzStars; a value of 0 yields no stars, negative
      // throws.
      R = new StarRunner(AnzStars, MaxX, MaxY, this);
      R.setSleepTime(SleepTime);
      R.start();
      addMouseMotionListener(this);
      addMouseListener(this);
    }

    /**
     * Skipping the default clear avoids flicker; the back buffer already covers the whole area.
     */
    public void update(Graphics g) {
      paint(g);
    }

    public synchronized void paint(Graphics g) {
      g.drawImage(OSimage,0,0,null);
    }

    // PaintListener method
    public synchronized void paintingsPrepared() {
      // Runs on the StarRunner thread; the buffer is cleared and fully redrawn each frame, then
      // repaint copies it.
      img_G.setColor(Color.black);
      img_G.fillRect(0,0,MaxX,MaxY);
      R.draw(img_G);
      img_G.setColor(Textcolor);
      img_G.drawString(Textline, Text.x, Text.y);
      repaint();
    }

    // MouseListener methods
    public void mouseClicked(MouseEvent me) {
    }

    public void mousePressed(MouseEvent me) {
    }

    public void mouseReleased(MouseEvent me) {
    }

    public void mouseEntered(MouseEvent me) {
    }

    public synchronized void mouseExited(MouseEvent me) {
      // Leaving the applet snaps the text back to the centre.
      centerText();
    }

    // MouseMotionListener methods
    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Each move nudges the text 5 pixels toward the pointer; e.g. dx=30, dy=40 gives a step of (-3,
     * -4).
     */
    public synchronized void mouseMoved(MouseEvent e) {
      /* Compute the distance from the text box to pointer position */
      final int X = e.getX(), Y = e.getY();
      final int X0 = Text.x, X1 = X0+Text.width;
      final int Y1 = Text.y, Y0 = Y1-Text.height;
      int dx = 0, dy = 0;
      // set dx to either distance from left border
      // to right border or 0
      if (X < X0)
        dx = X0 - X;
      else if (X > X1)
        dx = X1 - X;
      // set dy to vertical distance to top border
      // or to bottom border or 0
      if (Y < Y0)
        dy = Y0 - Y;
      else if (Y > Y1)
        dy = Y1 - Y;
      // if dx & dy == 0 pointer is on text
      // pull text towards pointer only if
      // pointer is off text
      final double distance = Math.sqrt(dx*dx + dy*dy);
      // A zero distance means the pointer is inside the box; skipping avoids dividing by zero.
      if (distance != 0.0) {
        Text.x -= (int) (5*dx/distance);
        Text.y -= (int) (5*dy/distance);
      }
    }

}
