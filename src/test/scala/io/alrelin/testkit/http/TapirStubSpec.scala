/*
 * Drives one Tapir server endpoint through a TapirStub backend. Requests built with sttp are
 * answered in-process by the endpoint's server logic. The tests check the successful answer, the
 * status for input the endpoint rejects, and the status for an unknown path.
 */
package io.alrelin.testkit.http

import org.junit.runner.RunWith
import sttp.client3._
import sttp.model.StatusCode
import sttp.tapir._
import zio._
import zio.test._
import zio.test.junit.{JUnitRunnableSpec, ZTestJUnitRunner}

@RunWith(classOf[ZTestJUnitRunner])
class TapirStubSpec extends JUnitRunnableSpec {
  private val double = endpoint.get.in("double" / path[Int]("n")).out(stringBody)
    .serverLogicSuccess[Task](n => ZIO.succeed((n * 2).toString))

  private val backend = TapirStub[Any].whenServerEndpointRunLogic(double).backend()

  /**
   * withWholePath replaces the base URI's path with the given segments, so get("double/21") asks
   * for double/21 on the test host.
   */
  private def get(path: String) = basicRequest.get(uri"http://test".withWholePath(path)).send(backend)

  def spec = suite("TapirStub")(
    test("a request runs the endpoint's server logic and gets its answer") {
      for (response <- get("double/21")) yield assertTrue(response.code == StatusCode.Ok, response.body == Right("42"))
    },
    test("input that the endpoint rejects gets 400, a path that no endpoint has 404") {
      for {
        rejected <- get("double/abc")
        unknown  <- get("nothing")
      } yield assertTrue(rejected.code == StatusCode.BadRequest, unknown.code == StatusCode.NotFound)
    }
  )
}
