package tmpcheck;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
  @Test public void res() {
    assertEquals("Account require", RuntimeEnvironment.getApplication().getString(com.pridebex.jalsalin.connect.R.string.account_require));
  }
}
