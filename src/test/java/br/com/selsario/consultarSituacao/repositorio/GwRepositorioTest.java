/*
 * Checks GwRepositorio, a shared holder of Closeable objects. Its first use schedules a cleaning
 * job in the default Quartz scheduler. It holds at most seven distinct objects, the job closes and
 * drops items older than five minutes, and close closes everything still held.
 */
package br.com.selsario.consultarSituacao.repositorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.exception.ExcecaoRepositorio;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

class GwRepositorioTest {

    /**
     * Records whether the repository called close on it.
     */
    private static class Recurso implements Closeable {
        boolean fechado;

        @Override
        public void close() {
            fechado = true;
        }
    }

    @Test
    void primeiraInstanciaAgendaALimpezaNoQuartz() throws Exception {
        GwRepositorio.getInstance();
        Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
        assertTrue(scheduler.isStarted());
        // The job key's name is "TarefaAgendadaRepositorio", in the group "LimparRepositorio".
        JobKey chave = new JobKey("TarefaAgendadaRepositorio", "LimparRepositorio");
        assertEquals(JobGwRepositorio.class, scheduler.getJobDetail(chave).getJobClass());
        CronTrigger trigger = (CronTrigger) scheduler.getTriggersOfJob(chave).get(0);
        // The trigger fires every 30 seconds; trim allows for spaces around the expression.
        assertEquals("0/30 * * * * ?", trigger.getCronExpression().trim());
    }

    @Test
    void guardaAteSeteObjetosEFechaOsNoFim() throws Exception {
        // Empties the static repository first, since it outlives each test.
        GwRepositorio.close();
        List<Recurso> recursos = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            recursos.add(new Recurso());
        }
        // The same object added twice is held once, so seven distinct objects still fit.
        GwRepositorio.add(recursos.get(0));
        for (Recurso recurso : recursos.subList(0, 7)) {
            GwRepositorio.add(recurso);
        }
        Recurso oitavo = recursos.get(7);
        // A rejected object is closed by add itself.
        assertThrows(ExcecaoRepositorio.class, () -> GwRepositorio.add(oitavo));
        assertTrue(oitavo.fechado);

        // remove frees a slot without closing the object, which the last line confirms.
        GwRepositorio.remove(recursos.get(0));
        GwRepositorio.add(new Recurso());

        // Items younger than five minutes survive the scheduled job.
        new JobGwRepositorio().execute(null);
        // execute does not use its context in this test, so null is passed.
        assertFalse(recursos.get(1).fechado);

        // The oldest item, back-dated past five minutes, is closed and leaves the list: its slot is free again.
        Field campoLista = GwRepositorio.class.getDeclaredField("lista");
        campoLista.setAccessible(true);
        // After the removal, the oldest entry wraps recursos.get(1), which is why that object is
        // closed next.
        Object maisAntigo = ((List<?>) campoLista.get(GwRepositorio.getInstance())).get(0);
        Field momentoCriacao = maisAntigo.getClass().getDeclaredField("momentoCriacao");
        momentoCriacao.setAccessible(true);
        momentoCriacao.set(maisAntigo, new Date(0));
        new JobGwRepositorio().execute(null);
        assertTrue(recursos.get(1).fechado);
        GwRepositorio.add(new Recurso());

        GwRepositorio.close();
        // close has closed every object still held, while the removed one stays open.
        assertTrue(recursos.subList(1, 7).stream().allMatch(recurso -> recurso.fechado));
        assertFalse(recursos.get(0).fechado);
    }
}
