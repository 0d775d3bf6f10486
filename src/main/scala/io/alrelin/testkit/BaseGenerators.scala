package io.alrelin.testkit

import eu.timepit.refined.api.Refined
import eu.timepit.refined.string.Url
import eu.timepit.refined.types.string.NonEmptyString
import zio.prelude.NonEmptyList
import zio.test.Gen
import zio.test.magnolia.DeriveGen

object BaseGenerators {

  val anyNonEmptyString: Gen[Any, NonEmptyString] =
    Gen.string(Gen.unicodeChar).filter(_.nonEmpty).map(NonEmptyString.unsafeFrom)

  val anyNonEmptyAlphaNumeric: Gen[Any, NonEmptyString] =
    Gen.string1(Gen.alphaNumericChar).map(NonEmptyString.unsafeFrom)

  implicit val nonEmptyAlphaNumericGen: DeriveGen[NonEmptyString] = new DeriveGen[NonEmptyString] {
    val derive: Gen[Any, NonEmptyString] = anyNonEmptyAlphaNumeric
  }

  val anyStringRefinedUrl: Gen[Any, String Refined Url] =
    for {
      protocol <- Gen.elements("http", "https")
      host     <- anyNonEmptyAlphaNumeric
    } yield Refined.unsafeApply(s"$protocol://$host")

  implicit val genStringRefinedUrl: DeriveGen[String Refined Url] = new DeriveGen[String Refined Url] {
    val derive: Gen[Any, String Refined Url] = anyStringRefinedUrl
  }

  // Create a generator of Unicode characters, but exclude the null character
  // because it can't be stored in Postgres text/varchar columns
  val anyUnicodeCharExceptNull: Gen[Any, Char] =
    Gen.oneOf(Gen.char('\u0001', '\ud7ff'), Gen.char('\ue000', '\ufffd'))

  val anyValidPostgresString: Gen[Any, String] =
    Gen.string(anyUnicodeCharExceptNull)

  def anyNonEmptyList[R, A](gen: Gen[R, A]): Gen[R, NonEmptyList[A]] =
    Gen.listOf1(gen).map(NonEmptyList.fromCons)
}
