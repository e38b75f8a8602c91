/*
 * Boots the main activity under Robolectric and checks its web view's start URL and that the
 * bundled start page exists.
 */
package sg.zalmerel.app;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mockStatic;

import android.webkit.ServiceWorkerController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startLoadsWebApp() throws Exception {
        // Stands in for the device's service-worker controller, which Robolectric lacks.
        try (MockedStatic<ServiceWorkerController> c = mockStatic(ServiceWorkerController.class, RETURNS_MOCKS)) {
            // Kept inside the try so the static mock is still active while the activity is created
            // and resumed.
            MainActivity a = Robolectric.setupActivity(MainActivity.class);
            assertEquals("https://localhost", a.getBridge().getWebView().getUrl());
            // Open throws an IOException if the page is not packaged, which fails the test.
            a.getAssets().open("public/index.html").close();
        }
    }
}
