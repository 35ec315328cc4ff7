package com.yy.ourtimes.widget.gift;

import com.facebook.drawee.interfaces.DraweeController;

/**
 * Stops one WebP play of a valuable gift after its time is up; if that play is still the one on
 * screen, the gift display ends too.
 */
public class WebpStopTask implements Runnable {

    private final ValuableGiftImageView view;
    private final DraweeController controller;

    public WebpStopTask(ValuableGiftImageView view, DraweeController controller) {
        this.view = view;
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.getAnimatable() != null && controller.getAnimatable().isRunning()) {
            controller.getAnimatable().stop();
        }
        if (view.controller == controller) {
            view.stop();
        }
    }
}
