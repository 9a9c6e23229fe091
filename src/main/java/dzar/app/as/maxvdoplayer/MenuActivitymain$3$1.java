package dzar.app.as.maxvdoplayer;

import unnamed.AppUtils;

/**
 * Started on a thread by MenuActivitymain$3, this starts a second thread for renameVideo. The
 * rename is never awaited.
 */
final class MenuActivitymain$3$1
        implements Runnable {
    final MenuActivitymain$3 listener;
    final String name;

    MenuActivitymain$3$1(MenuActivitymain$3 listener, String name) {
        this.listener = listener;
        this.name = name;
    }

    @Override
    public final void run() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                AppUtils.renameVideo(MenuActivitymain$3$1.this.listener.menuActivity.getApplicationContext(),
                        MenuActivitymain$3$1.this.listener.track, MenuActivitymain$3$1.this.name);
            }
        }).start();
    }
}
