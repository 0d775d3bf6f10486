package io.alrelin.testkit

import zio.RIO
import zio.test.Gen

object ZioTestExtension {
  extension [R, A](gen: Gen[R, A]) {

    /** returns an effect that generate one sample of A
      * {{{
      * val someString: RIO[Any, String] = Gen.string.genOneValue
      * }}}
      */
    def genOneValue: RIO[R, A] = gen.runCollectN(1).map(_.head)
  }

  extension (genObject: Gen.type) {

    /** runs every generator in the list, and collect the values into a list
      * {{{
      * val myGen: Gen[Random, List[Int]] = Gen.crossAll(Seq(Gen.int(0,10), Gen.int(50,60)))
      * }}}
      */
    def crossAll[R, A](gens: Iterable[Gen[R, A]]): Gen[R, List[A]] =
      // Folding from the right with prepend keeps results in the same order as gens. An empty gens
      // always yields List().
      gens.foldRight[Gen[R, List[A]]](Gen.const(List.empty[A])) { case (a, b) => a.zipWith(b)(_ :: _) }

    /** combines 2 generators as a cartesian product and maps the result with f
      * {{{
      * val myGen: Gen[Random, String] = Gen.crossN(Gen.int, Gen.string)((int, string) => s"$int -> $string")
      *
      * }}}
      */
    def crossN[R, A, B, Z](gen1: Gen[R, A], gen2: Gen[R, B])(f: (A, B) => Z): Gen[R, Z] =
      // Draws one value from each generator in argument order and passes them to f by position.
      for {
        a <- gen1
        b <- gen2
      } yield f(a, b)

    /** see crossN for 2 */
    def crossN[R, A, B, C, Z](gen1: Gen[R, A], gen2: Gen[R, B], gen3: Gen[R, C])(f: (A, B, C) => Z): Gen[R, Z] =
      for {
        a <- gen1
        b <- gen2
        c <- gen3
      } yield f(a, b, c)

    /** see crossN for 2 */
    def crossN[R, A, B, C, D, Z](gen1: Gen[R, A], gen2: Gen[R, B], gen3: Gen[R, C], gen4: Gen[R, D])(
        f: (A, B, C, D) => Z
    ): Gen[R, Z] =
      for {
        a <- gen1
        b <- gen2
        c <- gen3
        d <- gen4
      } yield f(a, b, c, d)

    /** see crossN for 2 */
    def crossN[R, A, B, C, D, E, Z](gen1: Gen[R, A], gen2: Gen[R, B], gen3: Gen[R, C], gen4: Gen[R, D], gen5: Gen[R, E])(
        f: (A, B, C, D, E) => Z
    ): Gen[R, Z] =
      for {
        a <- gen1
        b <- gen2
        c <- gen3
        d <- gen4
        e <- gen5
      } yield f(a, b, c, d, e)

    /** see crossN for 2 */
    def crossN[R, A, B, C, D, E, F, Z](
        gen1: Gen[R, A],
        gen2: Gen[R, B],
        gen3: Gen[R, C],
        gen4: Gen[R, D],
        gen5: Gen[R, E],
        gen6: Gen[R, F]
    )(f: (A, B, C, D, E, F) => Z): Gen[R, Z] =
      for {
        a      <- gen1
        b      <- gen2
        c      <- gen3
        d      <- gen4
        e      <- gen5
        // Named farg, not f, because binding f here would shadow the combining function f used in
        // yield.
        farg   <- gen6
      } yield f(a, b, c, d, e, farg)

    /** see crossN for 2 */
    def crossN[R, A, B, C, D, E, F, G, Z](
        gen1: Gen[R, A],
        gen2: Gen[R, B],
        gen3: Gen[R, C],
        gen4: Gen[R, D],
        gen5: Gen[R, E],
        gen6: Gen[R, F],
        gen7: Gen[R, G]
    )(f: (A, B, C, D, E, F, G) => Z): Gen[R, Z] =
      for {
        a      <- gen1
        b      <- gen2
        c      <- gen3
        d      <- gen4
        e      <- gen5
        farg   <- gen6
        g      <- gen7
      } yield f(a, b, c, d, e, farg, g)

    /** generates a tuple of 2 values that are not equal */
    def tuple2Diff[R, A](gen: Gen[R, A]): Gen[R, (A, A)] =
      // setOfN forces the two values to differ by A's equals. Which one comes first follows set
      // iteration order, not any sort.
      Gen.setOfN(2)(gen).map(set => (set.head, set.tail.head))

    def tuple2DiffSortBy[R, A](gen: Gen[R, A]): PartialTuple2DiffOrdered[R, A] =
      PartialTuple2DiffOrdered(gen)

    /** generates a tuple of 2 values that are not equal and sorted according to the implicit ordering of A */
    def tuple2DiffSorted[R, A: Ordering](gen: Gen[R, A]): Gen[R, (A, A)] =
      PartialTuple2DiffOrdered(gen)(identity)

    def tuple3Diff[R, A](gen: Gen[R, A]): Gen[R, (A, A, A)] =
      Gen.setOfN(3)(gen).map { set =>
        // Positions follow set iteration order, so the tuple is distinct but unordered. set.head
        // is the same element as list(0).
        val list = set.toList
        (set.head, list(1), list(2))
      }

    /** generates a tuple of 3 values that are not equal and sorted according to the result of sortBy */
    def tuple3DiffSortBy[R, A](gen: Gen[R, A]): PartialTuple3DiffOrdered[R, A] =
      PartialTuple3DiffOrdered(gen)

    /** generates a tuple of 3 values that are not equal and sorted according to the implicit ordering of A */
    def tuple3DiffSorted[R, A: Ordering](gen: Gen[R, A]): Gen[R, (A, A, A)] =
      PartialTuple3DiffOrdered(gen)(identity)

    def tuple4Diff[R, A](gen: Gen[R, A]): Gen[R, (A, A, A, A)] =
      Gen.setOfN(4)(gen).map { set =>
        val list = set.toList
        (set.head, list(1), list(2), list(3))
      }
  }

  /**
   * Split into a class so R and A are fixed from gen before the caller supplies sortBy. B is then
   * inferred from that function alone.
   */
  class PartialTuple2DiffOrdered[R, A](gen: Gen[R, A]) {
    def apply[B: Ordering](sortBy: A => B): Gen[R, (A, A)] =
      Gen.setOfN(2)(gen).map { set =>
        // Elements with equal keys stay distinct values. Their relative order comes from set
        // iteration, since sortBy is stable.
        val list = set.toList.sortBy(sortBy)
        (list.head, list.tail.head)
      }
  }

  class PartialTuple3DiffOrdered[R, A](gen: Gen[R, A]) {
    def apply[B: Ordering](sortBy: A => B): Gen[R, (A, A, A)] =
      Gen.setOfN(3)(gen).map { set =>
        val list = set.toList.sortBy(sortBy)
        (list.head, list(1), list(2))
      }
  }
}
