package io.alrelin.testkit

import eu.timepit.refined.api.Refined
import eu.timepit.refined.refineV
import eu.timepit.refined.string.Url
import eu.timepit.refined.types.string.NonEmptyString
import io.alrelin.testkit.BaseGenerators._
import org.junit.runner.RunWith
import zio.test._
import zio.test.junit.{JUnitRunnableSpec, ZTestJUnitRunner}
import zio.test.magnolia.DeriveGen

@RunWith(classOf[ZTestJUnitRunner])
class BaseGeneratorsSpec extends JUnitRunnableSpec {
  final case class Site(name: NonEmptyString, url: String Refined Url)

  private val urlShape = "https?://[A-Za-z0-9]+"

  def spec = suite("BaseGenerators")(
    test("non-empty strings are never empty, the alphanumeric ones letters and digits only") {
      check(anyNonEmptyString, anyNonEmptyAlphaNumeric) { (any, alnum) =>
        assertTrue(any.value.nonEmpty, alnum.value.nonEmpty, alnum.value.forall(_.isLetterOrDigit))
      }
    },
    test("refined URLs are http(s)://host and pass refined's Url") {
      check(anyStringRefinedUrl) { url =>
        assertTrue(url.value.matches(urlShape), refineV[Url](url.value).isRight)
      }
    },
    test("DeriveGen fills NonEmptyString and URL fields from the testkit's generators") {
      check(DeriveGen[Site]) { site =>
        assertTrue(site.name.value.forall(_.isLetterOrDigit), site.url.value.matches(urlShape))
      }
    },
    test("Postgres-safe strings hold no null character and no lone surrogate") {
      check(anyValidPostgresString) { s =>
        assertTrue(!s.contains('\u0000'), !s.exists(_.isSurrogate))
      }
    },
    test("non-empty lists hold the gen's values") {
      check(anyNonEmptyList(Gen.const(7))) { list =>
        assertTrue(list.toList.nonEmpty, list.forall(_ == 7))
      }
    }
  )
}
