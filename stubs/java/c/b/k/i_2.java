// Stand-in (stubs/): the app's obfuscated name for its activity base class, handing on to AndroidX.
package c.b.k;

import androidx.appcompat.app.AppCompatActivity;

public class i_2 extends AppCompatActivity {
}
