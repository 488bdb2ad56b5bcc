package TorlaTro;

/**
 * Callback from the star thread, so implementations run off the event thread once per frame.
 */
interface PaintListener {
    /** Called when all calculations are done, just before screen update.
     */
    void paintingsPrepared();
}
