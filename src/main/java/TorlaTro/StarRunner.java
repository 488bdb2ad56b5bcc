package TorlaTro;

import java.awt.Graphics;

final class StarRunner extends Thread {
    private Star[] Stars;
    private long FrameDelay;
    private int MaxX, MaxY;
    private PaintListener listener = null;
    private volatile boolean goOn = true;
    public void setSleepTime(int time) {
      /* Set time to sleep between frames */
      FrameDelay = time;
    }
    public void setSize(int maxX, int maxY) {
      /* Set size of the screen */
      MaxX = maxX;
      MaxY = maxY;
    }
    /**
     * goOn is volatile, so the loop ends at its next check; the caller joins afterwards.
     */
    public void stopWork() {
      /* Terminate thread */
      goOn = false;
    }

    public void draw(Graphics g) {
      /* Draw all stars */
      int i = Stars.length;
      while (i-- > 0)
        Stars[i].drawMe(g);
    }
    public void undraw(Graphics g) {
      int i = Stars.length;
      while (i-- > 0)
        Stars[i].undrawMe(g);
    }

    public void run() {
      /* Store the start time */
      long Time1 = System.currentTimeMillis();
      /* Task to be done till the end of time */
      while (goOn) {
        /* Wait till the end of the frame */
        Time1 += FrameDelay;
        // Time1 is an absolute schedule, so frames keep their rate without drifting by work time.
        long Time0 = Time1 - System.currentTimeMillis();
        // A late frame is neither painted nor slept; stars still move so motion catches up.
        if (Time0 > 0) {
          if (listener != null)
            listener.paintingsPrepared();
          try {
            sleep(Time0);
          } catch (InterruptedException ie) {
          }
        }
        // move on all stars
        int i = Stars.length;
        while (i-- > 0)
          Stars[i].moveOn(MaxX, MaxY);
      }
    }
    /**
     * Listener may be null; frames are then computed but never painted.
     */
    public StarRunner(int numOfStars, int x, int y, PaintListener w) {
      listener=w;
      /* Constructor */
      setSize(x, y);
      Stars = new Star[numOfStars];
      int i = Stars.length;
      while (i-- > 0) Stars[i] = new Star(x, y);
    }
}
