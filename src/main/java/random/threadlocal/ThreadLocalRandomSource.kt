/*
 * Supplies the calling thread's ThreadLocalRandom as the Random returned by a().
 */
package random.threadlocal

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : ud.a_2() {

  override fun a(): Random {
    return ThreadLocalRandom.current()
  }
}
