/*
 * Runs as a ZIO app. It derives a Site generator from the testkit's implicit NonEmptyString and
 * URL generators, samples one value and prints it. It then sends a GET carrying the sampled name
 * to an in-process stub that runs greet's server logic, and prints the status and body.
 */
package io.alrelin.testkit

import eu.timepit.refined.api.Refined
import eu.timepit.refined.string.Url
import eu.timepit.refined.types.string.NonEmptyString
import io.alrelin.testkit.BaseGenerators._
import io.alrelin.testkit.ZioTestExtension._
import io.alrelin.testkit.http.TapirStub
import sttp.client3._
import sttp.tapir._
import zio._
import zio.test.magnolia.DeriveGen

/** What a user's spec does: derive a generator, sample it, and call a stubbed endpoint. */
object Example extends ZIOAppDefault {
  final case class Site(name: NonEmptyString, url: String Refined Url)

  val greet = endpoint.get.in("greet" / path[String]("name")).out(stringBody)
    .serverLogicSuccess[Task](name => ZIO.succeed(s"hello $name"))

  def run =
    for {
      site     <- DeriveGen[Site].genOneValue
      _        <- Console.printLine(s"derived: $site")
      backend   = TapirStub[Any].whenServerEndpointRunLogic(greet).backend()
      // The uri interpolator puts the name into a single path segment, so greet gets it as its
      // name input.
      response <- basicRequest.get(uri"http://test/greet/${site.name.value}").send(backend)
      _        <- Console.printLine(s"answer: ${response.code} ${response.body}")
    } yield ()
}
