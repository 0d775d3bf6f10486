/*
 * Checks the generator extensions that come with ZioTestExtension's import: sampling a single
 * value, combining a list of gens or two to seven gens, and drawing tuples whose members all
 * differ. For the sorted variants, it also checks that those members rise or fall in a set order.
 * Each test runs under JUnit through ZTestJUnitRunner.
 */
package io.alrelin.testkit

import io.alrelin.testkit.ZioTestExtension._
import org.junit.runner.RunWith
import zio.test._
import zio.test.junit.{JUnitRunnableSpec, ZTestJUnitRunner}

@RunWith(classOf[ZTestJUnitRunner])
class ZioTestExtensionSpec extends JUnitRunnableSpec {
  /**
   * Only four values, 0 to 3, so any repeated member shows up quickly, and tuple4Diff must use all
   * four in some order.
   */
  private val small = Gen.int(0, 3)
  private def c(i: Int) = Gen.const(i)

  def spec = suite("ZioTestExtension")(
    test("genOneValue yields a value of the gen") {
      for (value <- Gen.const("one").genOneValue) yield assertTrue(value == "one")
    },
    test("crossAll gives one value of each gen in the gens' order") {
      check(Gen.crossAll(List(c(1), Gen.int(10, 19), c(3)))) { values =>
        assertTrue(values.length == 3, values.head == 1, values(1) >= 10, values(1) <= 19, values(2) == 3)
      }
    },
    test("crossAll of no gens gives List()") {
      // With no gens there is still one sample, the empty list.
      for (values <- Gen.crossAll(List.empty[Gen[Any, Int]]).genOneValue) yield assertTrue(values == List())
    },
    test("crossN hands the values to f by position, for 2 to 7 gens") {
      // Gen c(k) sits at position k, so vN must equal List(1 to N). For example, v4 == List(1, 2,
      // 3, 4), and any swapped argument would break the assertion below.
      for {
        v2 <- Gen.crossN(c(1), c(2))(List(_, _)).genOneValue
        v3 <- Gen.crossN(c(1), c(2), c(3))(List(_, _, _)).genOneValue
        v4 <- Gen.crossN(c(1), c(2), c(3), c(4))(List(_, _, _, _)).genOneValue
        v5 <- Gen.crossN(c(1), c(2), c(3), c(4), c(5))(List(_, _, _, _, _)).genOneValue
        v6 <- Gen.crossN(c(1), c(2), c(3), c(4), c(5), c(6))(List(_, _, _, _, _, _)).genOneValue
        v7 <- Gen.crossN(c(1), c(2), c(3), c(4), c(5), c(6), c(7))(List(_, _, _, _, _, _, _)).genOneValue
      } yield assertTrue(List(v2, v3, v4, v5, v6, v7).zipWithIndex.forall((v, i) => v == (1 to i + 2).toList))
    },
    test("distinct tuples never repeat a value, even on a small domain") {
      check(Gen.tuple2Diff(small), Gen.tuple3Diff(small), Gen.tuple4Diff(small)) { (t2, t3, t4) =>
        assertTrue(t2.toList.distinct.size == 2, t3.toList.distinct.size == 3, t4.toList.distinct.size == 4)
      }
    },
    test("Sorted tuples rise by the Ordering, SortBy tuples by the key") {
      // The key -_ reverses the order, so a SortBy draw of 1 and 3 comes out as (3, 1). That is
      // why x2 > y2 and y3 > z3.
      check(Gen.tuple2DiffSorted(small), Gen.tuple3DiffSorted(small), Gen.tuple2DiffSortBy(small)(-_), Gen.tuple3DiffSortBy(small)(-_)) {
        case ((a2, b2), (a3, b3, c3), (x2, y2), (x3, y3, z3)) =>
          assertTrue(a2 < b2, a3 < b3, b3 < c3, x2 > y2, x3 > y3, y3 > z3)
      }
    }
  )
}
